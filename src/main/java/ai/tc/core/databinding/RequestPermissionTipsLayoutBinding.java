/*
 * Binds a request_permission_tips_layout tree with a LinearLayout root to two TextView
 * descendants, permissionDesc and permissionTitle. Both inflate overloads inflate the layout and
 * hand the root to bind. bind looks up permission_desc first and permission_title second, and
 * throws a NullPointerException naming the first id it cannot find. A returned binding always
 * holds both views.
 */
package ai.tc.core.databinding;

import ai.tc.core.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RequestPermissionTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionDesc;

  @NonNull
  public final TextView permissionTitle;

  private RequestPermissionTipsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionDesc, @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.permissionDesc = permissionDesc;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestPermissionTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestPermissionTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so parent only supplies layout parameters. Attachment is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.request_permission_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestPermissionTipsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.permission_desc;
      TextView permissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new RequestPermissionTipsLayoutBinding((LinearLayout) rootView, permissionDesc,
          permissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
