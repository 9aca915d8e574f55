/*
 * Wraps the activity_setting_user_layout tree so callers get typed references to its five required
 * children instead of looking them up by id. Either inflate overload builds the tree and hands it
 * to bind. bind resolves every child and fails on the first one it cannot find. The private
 * constructor then stores the root and the children in final fields, so every binding that exists
 * is complete and keeps pointing at the same views.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingUserLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout copyUuid;

  @NonNull
  public final FrameLayout destroy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout loginout;

  @NonNull
  public final TextView userId;

  private ActivitySettingUserLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout copyUuid, @NonNull FrameLayout destroy, @NonNull ImageView ivBack,
      @NonNull FrameLayout loginout, @NonNull TextView userId) {
    this.rootView = rootView;
    this.copyUuid = copyUuid;
    this.destroy = destroy;
    this.ivBack = ivBack;
    this.loginout = loginout;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so no parent-specific layout params are applied. The
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's own root, which bind
    // requires. The parent is still passed so the root gets layout params that suit it. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_setting_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUserLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.copy_uuid;
      FrameLayout copyUuid = ViewBindings.findChildViewById(rootView, id);
      if (copyUuid == null) {
        break missingId;
      }

      id = R.id.destroy;
      FrameLayout destroy = ViewBindings.findChildViewById(rootView, id);
      if (destroy == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loginout;
      FrameLayout loginout = ViewBindings.findChildViewById(rootView, id);
      if (loginout == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivitySettingUserLayoutBinding((LinearLayout) rootView, copyUuid, destroy,
          ivBack, loginout, userId);
    }
    // Reached by any break, and id still holds the lookup that failed. For example, a missing
    // destroy child puts the resource name of R.id.destroy into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
