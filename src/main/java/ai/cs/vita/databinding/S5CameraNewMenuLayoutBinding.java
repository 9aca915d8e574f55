/*
 * Binds the s5_camera_new_menu_layout resource, a LinearLayout root holding five required icon
 * ImageViews, to typed fields. inflate builds the tree and passes it to bind. bind looks up the
 * five icons by ID in order and throws on the first one that is absent; otherwise the private
 * constructor stores them alongside the root.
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

public final class S5CameraNewMenuLayoutBinding implements ViewBinding {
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

  private S5CameraNewMenuLayoutBinding(@NonNull LinearLayout rootView,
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
  public static S5CameraNewMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S5CameraNewMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens in the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.s5_camera_new_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S5CameraNewMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id still set to the
    // lookup that failed.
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

      // The root cast to LinearLayout is reached only when all five icons were found; a root of
      // any other type raises ClassCastException instead.
      return new S5CameraNewMenuLayoutBinding((LinearLayout) rootView, cameraFlashIcon,
          cameraFrontIcon, cameraMoreIcon, cameraTimeIcon, photoSelectIcon);
    }
    // For example, if camera_time_icon is missing, the first three lookups succeed, id holds its
    // ID, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
