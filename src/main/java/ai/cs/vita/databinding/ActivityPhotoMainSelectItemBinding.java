/*
 * Binds a small ConstraintLayout-rooted item layout that holds an ImageView and a TextView. Both
 * inflate overloads end in bind, which resolves item_image and then item_select_text. If both are
 * absent, the error names item_image.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPhotoMainSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemSelectText;

  private ActivityPhotoMainSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemSelectText) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemSelectText = itemSelectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMainSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and its root-level layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMainSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns this layout's root, not parent,
    // for bind to search.
    View root = inflater.inflate(R.layout.activity_photo_main_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMainSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_select_text;
      TextView itemSelectText = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout, matching getRoot's return type.
      return new ActivityPhotoMainSelectItemBinding((ConstraintLayout) rootView, itemImage,
          itemSelectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
