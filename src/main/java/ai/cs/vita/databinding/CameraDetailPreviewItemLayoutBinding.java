/*
 * Binds the views of the camera_detail_preview_item_layout resource to final fields: a FrameLayout
 * root holding two images, a linear layout, a VideoControllerView and a video frame. Callers
 * either inflate, which builds the tree and passes its root to bind, or call bind on a tree they
 * already have. bind looks up each required child in a fixed order and fails on the first one that
 * is absent, so a constructed binding always holds every view.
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

import com.tc.rm.play.video.VideoControllerView;

public final class CameraDetailPreviewItemLayoutBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns. bind casts whatever view it is given to FrameLayout,
   * so any other root type throws ClassCastException once the lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageOld;

  @NonNull
  public final LinearLayout showNormal;

  @NonNull
  public final VideoControllerView tiktokView;

  @NonNull
  public final FrameLayout videoContainer;

  private CameraDetailPreviewItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image, @NonNull ImageView imageOld, @NonNull LinearLayout showNormal,
      @NonNull VideoControllerView tiktokView, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.image = image;
    this.imageOld = imageOld;
    this.showNormal = showNormal;
    this.tiktokView = tiktokView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDetailPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDetailPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false and done by addView below, so root is always the layout's own root and never the
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.camera_detail_preview_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDetailPreviewItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below, with id still set to the lookup that came
    // back null. For example, if image is found but image_old is not, the message names image_old.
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

      id = R.id.show_normal;
      LinearLayout showNormal = ViewBindings.findChildViewById(rootView, id);
      if (showNormal == null) {
        break missingId;
      }

      id = R.id.tiktok_View;
      VideoControllerView tiktokView = ViewBindings.findChildViewById(rootView, id);
      if (tiktokView == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new CameraDetailPreviewItemLayoutBinding((FrameLayout) rootView, image, imageOld,
          showNormal, tiktokView, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
