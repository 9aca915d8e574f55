/*
 * Binds a wic_video_view_layout tree with a FrameLayout root to two descendants, an
 * AnimationImageView and a FrameLayout, looked up by id. Both inflate overloads end in bind. bind
 * returns a binding only when both lookups succeed; otherwise it throws a NullPointerException
 * naming the first missing id, and it checks loading_view before video_group.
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
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.AnimationImageView;

public final class WicVideoViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimationImageView loadingView;

  @NonNull
  public final FrameLayout videoGroup;

  private WicVideoViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AnimationImageView loadingView, @NonNull FrameLayout videoGroup) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.videoGroup = videoGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WicVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WicVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so parent only supplies layout parameters. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wic_video_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WicVideoViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If loading_view is found but video_group is not, id is R.id.video_group when the block is
    // left, so the message names that id.
    missingId: {
      id = R.id.loading_view;
      AnimationImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.video_group;
      FrameLayout videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; a root of any other type fails here with a
      // ClassCastException after both children are found.
      return new WicVideoViewLayoutBinding((FrameLayout) rootView, loadingView, videoGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
