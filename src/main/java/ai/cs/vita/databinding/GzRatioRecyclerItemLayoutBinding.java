/*
 * Binds the gz_ratio_recycler_item_layout layout, whose root is a FrameLayout, to its image
 * container and its text view. Either inflate method creates the view tree and passes the root to
 * bind, which must find both children or throws NullPointerException naming the missing id.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GzRatioRecyclerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout ratioImgContainer;

  @NonNull
  public final TextView ratioText;

  private GzRatioRecyclerItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout ratioImgContainer, @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.ratioImgContainer = ratioImgContainer;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzRatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzRatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams built from that parent
    // without attaching it. A container that attaches its children itself needs exactly this.
    View root = inflater.inflate(R.layout.gz_ratio_recycler_item_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GzRatioRecyclerItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // ratio_img_container is checked first, so if both children are absent the message names it
      // rather than ratio_text.
      id = R.id.ratio_img_container;
      RelativeLayout ratioImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratioImgContainer == null) {
        break missingId;
      }

      id = R.id.ratio_text;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a wrong root type surfaces
      // as ClassCastException here.
      return new GzRatioRecyclerItemLayoutBinding((FrameLayout) rootView, ratioImgContainer,
          ratioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
