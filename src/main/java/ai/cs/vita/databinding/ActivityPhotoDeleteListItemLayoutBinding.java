/*
 * Binds a list-item layout rooted at a ConstraintLayout, exposing a TextView, two ImageViews, an
 * RCFrameLayout and a LinearLayout as typed fields. The inflate overloads inflate the layout
 * detached, optionally add it to a parent, and then call bind. bind looks the five children up in
 * order and throws on the first one absent, so a returned instance never has a null field.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCFrameLayout;

public final class ActivityPhotoDeleteListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteTime;

  @NonNull
  public final ImageView itemCheck;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RCFrameLayout itemImageGroup;

  @NonNull
  public final LinearLayout itemLivePhoto;

  /**
   * Called only from bind, once all five children have been found.
   */
  private ActivityPhotoDeleteListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteTime, @NonNull ImageView itemCheck, @NonNull ImageView itemImage,
      @NonNull RCFrameLayout itemImageGroup, @NonNull LinearLayout itemLivePhoto) {
    this.rootView = rootView;
    this.deleteTime = deleteTime;
    this.itemCheck = itemCheck;
    this.itemImage = itemImage;
    this.itemImageGroup = itemImageGroup;
    this.itemLivePhoto = itemLivePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDeleteListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDeleteListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. The explicit addView below does any attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_delete_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDeleteListItemLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the throw can report it. For example, if
    // delete_time and item_check exist but item_image is absent, the message names item_image.
    int id;
    missingId: {
      id = R.id.delete_time;
      TextView deleteTime = ViewBindings.findChildViewById(rootView, id);
      if (deleteTime == null) {
        break missingId;
      }

      id = R.id.item_check;
      ImageView itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_group;
      RCFrameLayout itemImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemImageGroup == null) {
        break missingId;
      }

      id = R.id.item_live_photo;
      LinearLayout itemLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePhoto == null) {
        break missingId;
      }

      // The root is never looked up by id. It must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityPhotoDeleteListItemLayoutBinding((ConstraintLayout) rootView, deleteTime,
          itemCheck, itemImage, itemImageGroup, itemLivePhoto);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
