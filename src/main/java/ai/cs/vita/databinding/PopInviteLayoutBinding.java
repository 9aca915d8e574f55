/*
 * Binds the pop_invite_layout resource: a ConstraintLayout root with three ImageViews and one
 * LinearLayout, each found by ID. bind searches for btnImage, centerView, contentImage and
 * item_close in that order. At the first absent view it breaks out of a labelled block and throws
 * with that view's resource name; otherwise it returns an instance with every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopInviteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final LinearLayout centerView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView itemClose;

  /**
   * Private, so instances come only from bind, after all four lookups have returned non-null.
   */
  private PopInviteLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnImage,
      @NonNull LinearLayout centerView, @NonNull ImageView contentImage,
      @NonNull ImageView itemClose) {
    this.rootView = rootView;
    this.btnImage = btnImage;
    this.centerView = centerView;
    this.contentImage = contentImage;
    this.itemClose = itemClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopInviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation; bind runs whether or not the root was attached.
   */
  @NonNull
  public static PopInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_invite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopInviteLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the failure path reports the first absent view rather than a
    // later one.
    int id;
    missingId: {
      id = R.id.btnImage;
      ImageView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.centerView;
      // The variable fixes the type: a view with this ID that is not a LinearLayout throws
      // ClassCastException instead of breaking.
      LinearLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.item_close;
      ImageView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails only after all
      // children were found.
      return new PopInviteLayoutBinding((ConstraintLayout) rootView, btnImage, centerView,
          contentImage, itemClose);
    }
    // Example: if contentImage is missing, id holds R.id.contentImage when the block is left, so
    // that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
