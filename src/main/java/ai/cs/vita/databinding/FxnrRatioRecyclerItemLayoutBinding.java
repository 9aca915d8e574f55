/*
 * Gives a ratio list item typed access to its image and label, either by inflating the item layout
 * or by binding an already inflated root. bind must find both children before it builds the
 * binding; otherwise it throws with the missing view's resource name.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FxnrRatioRecyclerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ratioImage;

  @NonNull
  public final TextView ratioText;

  private FxnrRatioRecyclerItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ratioImage, @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.ratioImage = ratioImage;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxnrRatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxnrRatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent and false, which produces a
    // detached root without parent layout params.
    View root = inflater.inflate(R.layout.fxnr_ratio_recycler_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxnrRatioRecyclerItemLayoutBinding bind(@NonNull View rootView) {

    int id;
    // Lookups run ratio_image, then ratio_text. If the image is missing, the message names
    // ratio_image and the text is not searched.
    missingId: {
      id = R.id.ratio_image;
      ImageView ratioImage = ViewBindings.findChildViewById(rootView, id);
      if (ratioImage == null) {
        break missingId;
      }

      id = R.id.ratio_text;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FxnrRatioRecyclerItemLayoutBinding((FrameLayout) rootView, ratioImage, ratioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
