/*
 * Wraps a FrameLayout-rooted item layout and exposes five required children as final fields, among
 * them a PhotoView from the xpopup library and a TouchVideoLayout. inflate creates the layout and
 * delegates to bind. bind finds each child by id in alphabetical order and throws a
 * NullPointerException naming the first absent one. As a result, any returned instance has all
 * five fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.photoview.PhotoView;
import com.tc.rm.widget.TouchVideoLayout;

public final class ActivityPhotoMainImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView itemImage;

  @NonNull
  public final ImageView itemLiveImage;

  @NonNull
  public final LinearLayout itemLivePhoto;

  @NonNull
  public final ConstraintLayout livePhotoGroup;

  @NonNull
  public final TouchVideoLayout videoGroup;

  private ActivityPhotoMainImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView itemImage, @NonNull ImageView itemLiveImage,
      @NonNull LinearLayout itemLivePhoto, @NonNull ConstraintLayout livePhotoGroup,
      @NonNull TouchVideoLayout videoGroup) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLiveImage = itemLiveImage;
    this.itemLivePhoto = itemLivePhoto;
    this.livePhotoGroup = livePhotoGroup;
    this.videoGroup = videoGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMainImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMainImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than parent because attachment is deferred to the
    // explicit addView call, which keeps bind's search rooted in this layout.
    View root = inflater.inflate(R.layout.activity_photo_main_image_item, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent; the single-argument inflate passes false, so it never
      // runs on that path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMainImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_image;
      // PhotoView and TouchVideoLayout come from outside this package; the layout entries for
      // item_image and video_group must be those classes or subclasses, otherwise the inferred
      // cast throws ClassCastException.
      PhotoView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_live_image;
      ImageView itemLiveImage = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveImage == null) {
        break missingId;
      }

      id = R.id.item_live_photo;
      LinearLayout itemLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePhoto == null) {
        break missingId;
      }

      id = R.id.live_photo_group;
      ConstraintLayout livePhotoGroup = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoGroup == null) {
        break missingId;
      }

      id = R.id.video_group;
      TouchVideoLayout videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      // The cast makes a FrameLayout root a requirement of this binding, and getRoot returns it
      // with that type.
      return new ActivityPhotoMainImageItemBinding((FrameLayout) rootView, itemImage, itemLiveImage,
          itemLivePhoto, livePhotoGroup, videoGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
