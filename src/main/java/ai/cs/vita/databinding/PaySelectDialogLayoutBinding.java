/*
 * Wraps the pay_select_dialog_layout resource, whose root FrameLayout is also exposed as
 * layoutLoading. bind therefore does no child lookup and fails only on a null root or one that is
 * not a FrameLayout.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PaySelectDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutLoading;

  private PaySelectDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutLoading) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_select_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySelectDialogLayoutBinding bind(@NonNull View rootView) {
    // Checks for null directly, since no child lookup exists to fail first; a null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; a root of any other class throws ClassCastException here.
    FrameLayout layoutLoading = (FrameLayout) rootView;

    return new PaySelectDialogLayoutBinding((FrameLayout) rootView, layoutLoading);
  }
}
