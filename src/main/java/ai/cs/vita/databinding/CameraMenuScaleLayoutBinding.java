/*
 * Binds camera_menu_scale_layout: a LinearLayout root with one required ImageView under the id
 * item_icon. Apart from the layout resource, it has the same shape as the normal menu binding.
 * Inflating always goes through bind, which either returns the finished pair of views or throws.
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

public final class CameraMenuScaleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  private CameraMenuScaleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuScaleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuScaleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately means the parent only lends layout params
    // during inflation. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_menu_scale_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuScaleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the child lookup, so a wrong root type shows up as
      // ClassCastException.
      return new CameraMenuScaleLayoutBinding((LinearLayout) rootView, itemIcon);
    }
    // This is reached only through the break. For a missing item_icon, the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
