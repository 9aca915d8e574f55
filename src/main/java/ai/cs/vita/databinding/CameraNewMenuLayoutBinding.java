/*
 * Binds camera_new_menu_layout: a LinearLayout root with five required ImageViews. The two inflate
 * overloads inflate the resource, optionally attach it, and delegate to bind. bind can also wrap a
 * view inflated elsewhere, as long as its root is a LinearLayout with all five ids inside.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraNewMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraFlashIcon;

  @NonNull
  public final ImageView cameraFrontIcon;

  @NonNull
  public final ImageView cameraMoreIcon;

  @NonNull
  public final ImageView cameraTimeIcon;

  @NonNull
  public final ImageView photoSelectIcon;

  private CameraNewMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraFlashIcon, @NonNull ImageView cameraFrontIcon,
      @NonNull ImageView cameraMoreIcon, @NonNull ImageView cameraTimeIcon,
      @NonNull ImageView photoSelectIcon) {
    this.rootView = rootView;
    this.cameraFlashIcon = cameraFlashIcon;
    this.cameraFrontIcon = cameraFrontIcon;
    this.cameraMoreIcon = cameraMoreIcon;
    this.cameraTimeIcon = cameraTimeIcon;
    this.photoSelectIcon = photoSelectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's XML layout attributes are not
    // applied until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment out of the inflater call means bind always receives the inflated
    // LinearLayout. Returning the parent instead would break the cast in bind.
    View root = inflater.inflate(R.layout.camera_new_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewMenuLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Resolves camera_flash_icon, camera_front_icon, camera_more_icon, camera_time_icon and
    // photo_select_icon in that order. The first null ends the search, so each call reports at
    // most one missing id.
    missingId: {
      id = R.id.camera_flash_icon;
      ImageView cameraFlashIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlashIcon == null) {
        break missingId;
      }

      id = R.id.camera_front_icon;
      ImageView cameraFrontIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrontIcon == null) {
        break missingId;
      }

      id = R.id.camera_more_icon;
      ImageView cameraMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraMoreIcon == null) {
        break missingId;
      }

      id = R.id.camera_time_icon;
      ImageView cameraTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeIcon == null) {
        break missingId;
      }

      id = R.id.photo_select_icon;
      ImageView photoSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoSelectIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast to LinearLayout happens
      // here, so a root of another type fails with ClassCastException rather than a missing-view
      // error.
      return new CameraNewMenuLayoutBinding((LinearLayout) rootView, cameraFlashIcon,
          cameraFrontIcon, cameraMoreIcon, cameraTimeIcon, photoSelectIcon);
    }
    // getResourceName turns the numeric id into package:type/entry text. For example, a missing
    // photo_select_icon gives a message ending in id/photo_select_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
