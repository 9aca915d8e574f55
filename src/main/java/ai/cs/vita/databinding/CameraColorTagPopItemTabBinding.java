/*
 * Binds the camera_color_tag_pop_item_tab layout, a FrameLayout root holding one TextView found by
 * ID item_text, which is exposed as itemText after inflate or bind confirms it is present.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraColorTagPopItemTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemText;

  /**
   * Instances exist only through bind, so itemText is never null.
   */
  private CameraColorTagPopItemTabBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraColorTagPopItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraColorTagPopItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item's own FrameLayout instead of the parent, and a non-null
    // parent still supplies its layout params. If attachToParent is true, parent cannot be null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.camera_color_tag_pop_item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraColorTagPopItemTabBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after a successful
      // lookup.
      return new CameraColorTagPopItemTabBinding((FrameLayout) rootView, itemText);
    }
    // The only way here is the break above, so the message always names item_text, ending in
    // id/item_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
