/*
 * Binds the camera_color_pop_preview_bottom_item_layout tree: a FrameLayout root holding three
 * ImageViews and a LinearLayout. Either inflate overload builds the tree and passes it to bind.
 * bind looks up image, image_old, not_video_group and video_view in that order and constructs the
 * binding only when all four exist. Fields are final and set once, so each binding is tied to one
 * inflated item.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraColorPopPreviewBottomItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageOld;

  /**
   * Typed as LinearLayout, so the not_video_group element must be a LinearLayout or subclass.
   * videoView, by contrast, is bound as an ImageView.
   */
  @NonNull
  public final LinearLayout notVideoGroup;

  @NonNull
  public final ImageView videoView;

  private CameraColorPopPreviewBottomItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image, @NonNull ImageView imageOld,
      @NonNull LinearLayout notVideoGroup, @NonNull ImageView videoView) {
    this.rootView = rootView;
    this.image = image;
    this.imageOld = imageOld;
    this.notVideoGroup = notVideoGroup;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraColorPopPreviewBottomItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent. The result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraColorPopPreviewBottomItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not the parent, is returned for bind. The parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.camera_color_pop_preview_bottom_item_layout, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraColorPopPreviewBottomItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_old;
      ImageView imageOld = ViewBindings.findChildViewById(rootView, id);
      if (imageOld == null) {
        break missingId;
      }

      id = R.id.not_video_group;
      LinearLayout notVideoGroup = ViewBindings.findChildViewById(rootView, id);
      if (notVideoGroup == null) {
        break missingId;
      }

      id = R.id.video_view;
      ImageView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Every lookup returned a view. The root cast throws ClassCastException unless the layout's
      // root is a FrameLayout.
      return new CameraColorPopPreviewBottomItemLayoutBinding((FrameLayout) rootView, image,
          imageOld, notVideoGroup, videoView);
    }
    // id is whichever lookup broke out. A missing image_old with image present yields image_old's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
