/*
 * Binds the vip_dialog_layout layout to typed fields for its cancel, okay and userTips text views.
 * Its FrameLayout root is also exposed as layoutLoading. inflate loads the layout and hands the
 * root to bind. bind looks up the three TextViews by ID and throws a NullPointerException naming
 * the first one missing.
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

public final class VipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Same object as the root view: bind assigns the root here rather than looking up a child, so
   * hiding or showing it affects the whole layout.
   */
  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final TextView okay;

  @NonNull
  public final TextView userTips;

  /**
   * Private, so bind is the only caller and every field is non-null once an instance exists.
   */
  private VipDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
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
  public static VipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent while
    // returning the dialog root itself for bind.
    View root = inflater.inflate(R.layout.vip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Taken from the root by cast, so no ID is recorded and this step can never raise the
      // missing-view error; a root that is not a FrameLayout throws ClassCastException here, after
      // cancel was found.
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

      return new VipDialogLayoutBinding((FrameLayout) rootView, cancel, layoutLoading, okay,
          userTips);
    }
    // id holds R.id.cancel, okay or user_tips, whichever lookup failed first, and getResourceName
    // turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
