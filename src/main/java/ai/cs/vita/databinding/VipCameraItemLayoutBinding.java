/*
 * Binds the vip_camera_item_layout layout, a LinearLayout root holding two ImageViews and a
 * VipMoreTextView, to typed fields. inflate loads the layout and passes its root to bind. bind
 * finds the three children by ID and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first missing ID.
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

import com.tc.rm.widget.VipMoreTextView;

public final class VipCameraItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCamera;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final VipMoreTextView itemName;

  /**
   * Private, so instances come only from bind after all three lookups succeeded.
   */
  private VipCameraItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemCamera,
      @NonNull ImageView itemImage, @NonNull VipMoreTextView itemName) {
    this.rootView = rootView;
    this.itemCamera = itemCamera;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCameraItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCameraItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item's own root, which bind then wraps;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.vip_camera_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCameraItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run item_camera, item_image, item_name; if only item_name is absent, the first two
    // succeed and the exception names item_name's resource.
    missingId: {
      id = R.id.item_camera;
      ImageView itemCamera = ViewBindings.findChildViewById(rootView, id);
      if (itemCamera == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      VipMoreTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new VipCameraItemLayoutBinding((LinearLayout) rootView, itemCamera, itemImage,
          itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
