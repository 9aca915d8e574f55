/*
 * Binds the three ImageView children of the ixus_status_bar_layout layout to final fields under a
 * FrameLayout root. It follows the same inflate-then-bind path as the camera menu binding: inflate
 * creates the view tree and hands its root to bind. bind looks up each child in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind through the private constructor, so all three public fields are non-null once
 * an instance exists.
 */
public final class IxusStatusBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ixusVipIcon;

  @NonNull
  public final ImageView ixusVitaTitle;

  @NonNull
  public final ImageView leftIcon;

  private IxusStatusBarLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ixusVipIcon,
      @NonNull ImageView ixusVitaTitle, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.ixusVipIcon = ixusVipIcon;
    this.ixusVitaTitle = ixusVitaTitle;
    this.leftIcon = leftIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxusStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxusStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching, if asked for, is a separate addView,
    // so the returned root is the inflated FrameLayout. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.ixus_status_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxusStatusBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // Unlike the camera menu binding, the root is not also exposed as a child field. It is cast
    // only at construction, so a root that is not a FrameLayout but holds all three ids fails
    // there with ClassCastException.
    missingId: {
      id = R.id.ixus_vip_icon;
      ImageView ixusVipIcon = ViewBindings.findChildViewById(rootView, R.id.ixus_vip_icon);
      if (ixusVipIcon == null) {
        break missingId;
      }

      id = R.id.ixus_vita_title;
      ImageView ixusVitaTitle = ViewBindings.findChildViewById(rootView, R.id.ixus_vita_title);
      if (ixusVitaTitle == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, R.id.left_icon);
      if (leftIcon == null) {
        break missingId;
      }

      return new IxusStatusBarLayoutBinding((FrameLayout) rootView, ixusVipIcon, ixusVitaTitle,
          leftIcon);
    }
    // Runs only after a break, with id naming the first of the three views not found. For example,
    // it names left_icon when both other icons exist but left_icon does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
