/*
 * Binds a list-item layout rooted at a ConstraintLayout, exposing two text views, two image views
 * and an RCFrameLayout as typed fields. Either inflate overload inflates the layout detached and
 * passes its root to bind. bind looks up the five children in order and throws on the first one
 * missing, so a returned instance has every field set.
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

import com.gcssloop.widget.RCFrameLayout;

public final class ActivityPhotoCameraListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView itemPhoto;

  @NonNull
  public final RCFrameLayout itemPhotoGroup;

  @NonNull
  public final ImageView itemTag;

  /**
   * Only bind calls this, and only after all five lookups have succeeded.
   */
  private ActivityPhotoCameraListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCount, @NonNull TextView itemName, @NonNull ImageView itemPhoto,
      @NonNull RCFrameLayout itemPhotoGroup, @NonNull ImageView itemTag) {
    this.rootView = rootView;
    this.itemCount = itemCount;
    this.itemName = itemName;
    this.itemPhoto = itemPhoto;
    this.itemPhotoGroup = itemPhotoGroup;
    this.itemTag = itemTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCameraListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. Use the
    // three-argument form when the root must take its params from a specific parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCameraListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching, if requested, is the explicit
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_camera_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCameraListItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw below can name the first missing view. For
    // example, if item_count exists but item_name does not, the message names item_name.
    int id;
    missingId: {
      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_photo;
      ImageView itemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoto == null) {
        break missingId;
      }

      id = R.id.item_photo_group;
      RCFrameLayout itemPhotoGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotoGroup == null) {
        break missingId;
      }

      id = R.id.item_tag;
      ImageView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      // The root is not searched by id. It must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityPhotoCameraListItemLayoutBinding((ConstraintLayout) rootView, itemCount,
          itemName, itemPhoto, itemPhotoGroup, itemTag);
    }
    // Converts the failing id into its resource name so the message reads as the layout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
