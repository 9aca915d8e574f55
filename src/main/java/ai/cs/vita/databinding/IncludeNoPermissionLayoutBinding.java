/*
 * Wraps the include_no_permission_layout resource in an object holding its ConstraintLayout root
 * and its one text view. Both inflate overloads end in bind, which checks that the child exists
 * before building the instance. If the child is absent, the whole bind fails with an exception
 * that names the id.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeNoPermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noPermissionButton;

  /**
   * Private, so an instance can only come from bind, after the child view has been found non-null.
   */
  private IncludeNoPermissionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noPermissionButton) {
    this.rootView = rootView;
    this.noPermissionButton = noPermissionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, but receiving parent still lets the root take layout params
    // from it. attachToParent then adds the root exactly once, and requires a non-null parent
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.include_no_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoPermissionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that was not found.
    int id;
    missingId: {
      id = R.id.no_permission_button;
      TextView noPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionButton == null) {
        break missingId;
      }

      return new IncludeNoPermissionLayoutBinding((ConstraintLayout) rootView, noPermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
