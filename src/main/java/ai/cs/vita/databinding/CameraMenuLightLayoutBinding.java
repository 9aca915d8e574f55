/*
 * Binds camera_menu_light_layout, a LinearLayout root holding a detail frame, an icon and a
 * ScaleView, to final fields. inflate creates the tree, adds it to the parent only if asked, and
 * passes its root to bind. bind finds item_detail, item_icon and scale_view in that order and
 * throws on the first missing one, so a constructed binding holds all three.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.ScaleView;

public final class CameraMenuLightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemDetail;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ScaleView scaleView;

  private CameraMenuLightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout itemDetail, @NonNull ImageView itemIcon,
      @NonNull ScaleView scaleView) {
    this.rootView = rootView;
    this.itemDetail = itemDetail;
    this.itemIcon = itemIcon;
    this.scaleView = scaleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuLightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuLightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Returning root rather than the parent relies on
    // attaching later through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_menu_light_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuLightLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // id tracks the current lookup. If item_detail and item_icon resolve but scale_view does not,
    // the break leaves id at scale_view and the message names it.
    missingId: {
      id = R.id.item_detail;
      FrameLayout itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.scale_view;
      ScaleView scaleView = ViewBindings.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all three lookups, so a different root type surfaces
      // as ClassCastException.
      return new CameraMenuLightLayoutBinding((LinearLayout) rootView, itemDetail, itemIcon,
          scaleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
