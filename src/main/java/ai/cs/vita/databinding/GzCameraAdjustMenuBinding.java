/*
 * Binds the gz_camera_adjust_menu layout, whose root is a LinearLayout, to typed fields for its
 * menu group, recycler and reset button. The inflate methods build the tree and pass its root to
 * bind. bind finds three children by id and throws at the first one that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GzCameraAdjustMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout childButtonGroup;

  @NonNull
  public final LinearLayout menuGroup;

  @NonNull
  public final RecyclerView menuGroupRecycler;

  @NonNull
  public final ImageView menuReset;

  private GzCameraAdjustMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childButtonGroup, @NonNull LinearLayout menuGroup,
      @NonNull RecyclerView menuGroupRecycler, @NonNull ImageView menuReset) {
    this.rootView = rootView;
    this.childButtonGroup = childButtonGroup;
    this.menuGroup = menuGroup;
    this.menuGroupRecycler = menuGroupRecycler;
    this.menuReset = menuReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done separately, so bind receives the
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.gz_camera_adjust_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GzCameraAdjustMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // No lookup is needed because the root is this view. The cast runs before any child lookup,
      // so a root that is not a LinearLayout fails with ClassCastException before a missing child
      // can be reported.
      LinearLayout childButtonGroup = (LinearLayout) rootView;

      id = R.id.menu_group;
      LinearLayout menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menu_group_recycler;
      RecyclerView menuGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuGroupRecycler == null) {
        break missingId;
      }

      id = R.id.menu_reset;
      ImageView menuReset = ViewBindings.findChildViewById(rootView, id);
      if (menuReset == null) {
        break missingId;
      }

      return new GzCameraAdjustMenuBinding((LinearLayout) rootView, childButtonGroup, menuGroup,
          menuGroupRecycler, menuReset);
    }
    // id still holds whichever of menu_group, menu_group_recycler or menu_reset was not found,
    // since it is set just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
