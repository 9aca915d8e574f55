/*
 * Binds the privacy_dialog_layout resource: a FrameLayout root with three TextViews found by ID,
 * plus layoutLoading, which is the root itself. bind checks cancel, okay and user_tips in that
 * order and throws at the first missing one, naming its resource.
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

public final class PrivacyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Refers to the root, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final TextView okay;

  @NonNull
  public final TextView userTips;

  private PrivacyDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull FrameLayout layoutLoading, @NonNull TextView okay, @NonNull TextView userTips) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.layoutLoading = layoutLoading;
    this.okay = okay;
    this.userTips = userTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; the failure path turns it into a resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root is used directly, so id is not changed and this step cannot break; a root that is
      // not a FrameLayout throws ClassCastException here.
      FrameLayout layoutLoading = (FrameLayout) rootView;

      id = R.id.okay;
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.user_tips;
      TextView userTips = ViewBindings.findChildViewById(rootView, id);
      if (userTips == null) {
        break missingId;
      }

      return new PrivacyDialogLayoutBinding((FrameLayout) rootView, cancel, layoutLoading, okay,
          userTips);
    }
    // Example: if user_tips is absent, id is R.id.user_tips at the break, so that name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
