/*
 * Binds the camera_color_pop_preview_item_layout tree: a FrameLayout root holding two ImageViews,
 * a LinearLayout, a VideoControllerView and a FrameLayout container. The inflate methods create
 * the tree and delegate to bind. bind resolves the five children in a fixed order and returns a
 * binding only when all are found; otherwise it throws naming the first missing id. The binding
 * holds references only and starts no video itself.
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

public final class CameraColorPopPreviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageOld;

  @NonNull
  public final LinearLayout showNormal;

  /**
   * VideoControllerView comes from the com.tc.rm.play.video package. The layout's element must be
   * that class or a subclass for the typed lookup to succeed.
   */
  @NonNull
  public final VideoControllerView tiktokView;

  /**
   * A FrameLayout child distinct from the root, bound so callers can reach it without an id
   * lookup.
   */
  @NonNull
  public final FrameLayout videoContainer;

  private CameraColorPopPreviewItemLayoutBinding(@NonNull FrameLayout rootView,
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
  public static CameraColorPopPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraColorPopPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the item root. A true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.camera_color_pop_preview_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraColorPopPreviewItemLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.show_normal;
      LinearLayout showNormal = ViewBindings.findChildViewById(rootView, id);
      if (showNormal == null) {
        break missingId;
      }

      // Resource ids match by exact spelling, including letter case. The layout must declare this
      // id with the same capitalisation as the constant used here.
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

      // Reached only after all five lookups succeed. The arguments follow the constructor's
      // parameter order so each field gets the view with its id.
      return new CameraColorPopPreviewItemLayoutBinding((FrameLayout) rootView, image, imageOld,
          showNormal, tiktokView, videoContainer);
    }
    // The break leaves id at the failed lookup. For example, if only video_container is missing,
    // the message names video_container after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
