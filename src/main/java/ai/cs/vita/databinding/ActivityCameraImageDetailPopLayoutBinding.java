/*
 * Binds the activity_camera_image_detail_pop_layout layout: a FrameLayout root holding a back
 * ImageView, a StatusBarLayout top bar and a ScrollViewPager. inflate builds the view tree and
 * hands it to bind. bind fetches the three views by id and either builds the binding or throws, so
 * every public field is set whenever a binding is returned.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.StatusBarLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.ScrollViewPager;

public final class ActivityCameraImageDetailPopLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final StatusBarLayout topBar;

  @NonNull
  public final ScrollViewPager viewPager;

  private ActivityCameraImageDetailPopLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionBarBack, @NonNull StatusBarLayout topBar,
      @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraImageDetailPopLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraImageDetailPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_image_detail_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraImageDetailPopLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order action_bar_back, top_bar, view_pager. The first one that returns
    // null ends the block, so later ids are never searched and the error names only that first
    // missing id.
    missingId: {
      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.top_bar;
      StatusBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCameraImageDetailPopLayoutBinding((FrameLayout) rootView, actionBarBack,
          topBar, viewPager);
    }
    // getResourceName turns the int id back into its resource name for the message. This line runs
    // only after a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
