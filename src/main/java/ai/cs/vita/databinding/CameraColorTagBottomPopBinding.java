/*
 * Wraps one inflated camera_color_tag_bottom_pop layout and exposes eleven of its descendant views
 * as final fields, each typed to its widget class. Both inflate overloads end in bind, which looks
 * up every child by ID and passes them all to the private constructor, so a returned instance
 * never holds a null field. Callers keep the binding and reach views through its fields instead of
 * repeating lookups, and getRoot hands back the FrameLayout that bind was given.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tc.rm.camera.widget.PointViewIndicator;

public final class CameraColorTagBottomPopBinding implements ViewBinding {
  /**
   * Its FrameLayout type comes from the cast in bind, which throws ClassCastException if the
   * layout's root is any other view class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraDesc;

  @NonNull
  public final LinearLayout cameraTab;

  @NonNull
  public final View centerLine;

  @NonNull
  public final LinearLayout colorTagGroup;

  @NonNull
  public final ImageView itemClose;

  @NonNull
  public final LinearLayout photoFrame;

  @NonNull
  public final RecyclerView photoFrameList;

  /**
   * This field and photoFrameOnlySpace1 are typed as plain View, so callers get only base View
   * methods without a cast.
   */
  @NonNull
  public final View photoFrameOnlySpace0;

  @NonNull
  public final View photoFrameOnlySpace1;

  @NonNull
  public final ViewPager picViewpager;

  @NonNull
  public final PointViewIndicator point;

  private CameraColorTagBottomPopBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cameraDesc, @NonNull LinearLayout cameraTab, @NonNull View centerLine,
      @NonNull LinearLayout colorTagGroup, @NonNull ImageView itemClose,
      @NonNull LinearLayout photoFrame, @NonNull RecyclerView photoFrameList,
      @NonNull View photoFrameOnlySpace0, @NonNull View photoFrameOnlySpace1,
      @NonNull ViewPager picViewpager, @NonNull PointViewIndicator point) {
    this.rootView = rootView;
    this.cameraDesc = cameraDesc;
    this.cameraTab = cameraTab;
    this.centerLine = centerLine;
    this.colorTagGroup = colorTagGroup;
    this.itemClose = itemClose;
    this.photoFrame = photoFrame;
    this.photoFrameList = photoFrameList;
    this.photoFrameOnlySpace0 = photoFrameOnlySpace0;
    this.photoFrameOnlySpace1 = photoFrameOnlySpace1;
    this.picViewpager = picViewpager;
    this.point = point;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated with no parent and not attached, so it gets no layout params from a
   * parent until a caller adds it somewhere.
   */
  @NonNull
  public static CameraColorTagBottomPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraColorTagBottomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, which bind needs;
    // with true the call would return the parent instead. A non-null parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.camera_color_tag_bottom_pop, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating, so a caller passing attachToParent true must
      // also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraColorTagBottomPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break jumps past the return to the throw below, and id still holds the ID that failed.
    // Lookups run in alphabetical order of ID name, so if both item_close and point are absent, id
    // stops at R.id.item_close after four successful lookups.
    missingId: {
      id = R.id.camera_desc;
      TextView cameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraDesc == null) {
        break missingId;
      }

      id = R.id.camera_tab;
      LinearLayout cameraTab = ViewBindings.findChildViewById(rootView, id);
      if (cameraTab == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.color_tag_group;
      LinearLayout colorTagGroup = ViewBindings.findChildViewById(rootView, id);
      if (colorTagGroup == null) {
        break missingId;
      }

      id = R.id.item_close;
      ImageView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.photo_frame;
      LinearLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.photo_frame_list;
      RecyclerView photoFrameList = ViewBindings.findChildViewById(rootView, id);
      if (photoFrameList == null) {
        break missingId;
      }

      id = R.id.photo_frame_only_space0;
      View photoFrameOnlySpace0 = ViewBindings.findChildViewById(rootView, id);
      if (photoFrameOnlySpace0 == null) {
        break missingId;
      }

      id = R.id.photo_frame_only_space1;
      View photoFrameOnlySpace1 = ViewBindings.findChildViewById(rootView, id);
      if (photoFrameOnlySpace1 == null) {
        break missingId;
      }

      id = R.id.pic_viewpager;
      ViewPager picViewpager = ViewBindings.findChildViewById(rootView, id);
      if (picViewpager == null) {
        break missingId;
      }

      id = R.id.point;
      PointViewIndicator point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      return new CameraColorTagBottomPopBinding((FrameLayout) rootView, cameraDesc, cameraTab,
          centerLine, colorTagGroup, itemClose, photoFrame, photoFrameList, photoFrameOnlySpace0,
          photoFrameOnlySpace1, picViewpager, point);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/item_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
