/*
 * Binds camera_menu_end_layout, a LinearLayout root with one child view, item_icon, held as a
 * plain View. inflate builds the tree and optionally attaches it, then bind finds item_icon
 * beneath the root or throws a NullPointerException naming it.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraMenuEndLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so any view class in the layout satisfies the lookup. Callers that need a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View itemIcon;

  private CameraMenuEndLayoutBinding(@NonNull LinearLayout rootView, @NonNull View itemIcon) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuEndLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuEndLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching via addView keeps root the layout's own LinearLayout. A null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.camera_menu_end_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuEndLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_icon;
      View itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      return new CameraMenuEndLayoutBinding((LinearLayout) rootView, itemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
