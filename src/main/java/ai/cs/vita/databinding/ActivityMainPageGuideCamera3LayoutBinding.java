/*
 * Wraps the activity_main_page_guide_camera3_layout layout, which exposes only its FrameLayout
 * root. inflate creates the tree detached, attaches it on request, and passes it to bind. bind
 * makes no child lookups and only checks the root and casts it.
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

public final class ActivityMainPageGuideCamera3LayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityMainPageGuideCamera3LayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPageGuideCamera3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageGuideCamera3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the view is attached only once, by addView, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_main_page_guide_camera3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageGuideCamera3LayoutBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is the only validation; it names the
    // argument in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ActivityMainPageGuideCamera3LayoutBinding((FrameLayout) rootView);
  }
}
