/*
 * Binds the ccd_ratio_recycler_item_layout resource, a FrameLayout root with two ImageViews and a
 * TextView under it, into final fields. inflate always tells the inflater not to attach and, when
 * asked, adds the root to parent itself. bind then finds the three children by id and throws,
 * naming the first missing id, if any lookup comes back null.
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

public final class CcdRatioRecyclerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView radioFrame;

  @NonNull
  public final ImageView ratioImage;

  @NonNull
  public final TextView ratioText;

  /**
   * Private, so only bind builds an instance, and it does so after all three lookups have
   * succeeded.
   */
  private CcdRatioRecyclerItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView radioFrame, @NonNull ImageView ratioImage, @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.radioFrame = radioFrame;
    this.ratioImage = ratioImage;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcdRatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only LayoutParams to the inflater. attachToParent set to true calls addView on
   * parent, so a null parent in that case throws.
   */
  @NonNull
  public static CcdRatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ccd_ratio_recycler_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcdRatioRecyclerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order radio_frame, ratio_image, ratio_text. When the block breaks out, id
    // holds whichever one failed.
    missingId: {
      id = R.id.radio_frame;
      ImageView radioFrame = ViewBindings.findChildViewById(rootView, id);
      if (radioFrame == null) {
        break missingId;
      }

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

      // A root that is not a FrameLayout throws ClassCastException here, and only after all three
      // children have been found.
      return new CcdRatioRecyclerItemLayoutBinding((FrameLayout) rootView, radioFrame, ratioImage,
          ratioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
