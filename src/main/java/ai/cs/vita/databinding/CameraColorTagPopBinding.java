/*
 * Wraps an inflated camera_color_tag_pop layout and exposes six of its descendant views through
 * final, non-null fields. Inflating with either inflate overload leads to bind, which checks each
 * required ID and constructs the binding only if all of them resolve. If any is missing, bind
 * throws instead, so callers never receive a half-filled binding. getRoot returns the FrameLayout
 * root for adding to a window or container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tc.rm.camera.widget.PointViewIndicator;

public final class CameraColorTagPopBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that class, so a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraDesc;

  @NonNull
  public final LinearLayout cameraTab;

  @NonNull
  public final ImageView itemClose;

  @NonNull
  public final ViewPager picViewpager;

  @NonNull
  public final PointViewIndicator point;

  @NonNull
  public final TextView popButton;

  /**
   * Private, so an instance can be made only by bind after all six lookups succeed.
   */
  private CameraColorTagPopBinding(@NonNull FrameLayout rootView, @NonNull TextView cameraDesc,
      @NonNull LinearLayout cameraTab, @NonNull ImageView itemClose,
      @NonNull ViewPager picViewpager, @NonNull PointViewIndicator point,
      @NonNull TextView popButton) {
    this.rootView = rootView;
    this.cameraDesc = cameraDesc;
    this.cameraTab = cameraTab;
    this.itemClose = itemClose;
    this.picViewpager = picViewpager;
    this.point = point;
    this.popButton = popButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraColorTagPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraColorTagPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root rather than the parent,
    // and a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.camera_color_tag_pop, parent, false);
    if (attachToParent) {
      // Attaching is manual, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraColorTagPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the ID that failed and skips the return. Lookups follow alphabetical ID
    // order, so with both point and pop_button absent the error names point.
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

      id = R.id.item_close;
      ImageView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.pic_viewpager;
      ViewPager picViewpager = ViewBindings.findChildViewById(rootView, id);
      if (picViewpager == null) {
        break missingId;
      }

      id = R.id.point;
      // findChildViewById returns a generic type, so if the view with this ID is not a
      // PointViewIndicator the assignment throws ClassCastException rather than taking the null
      // branch.
      PointViewIndicator point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.pop_button;
      TextView popButton = ViewBindings.findChildViewById(rootView, id);
      if (popButton == null) {
        break missingId;
      }

      return new CameraColorTagPopBinding((FrameLayout) rootView, cameraDesc, cameraTab, itemClose,
          picViewpager, point, popButton);
    }
    // getResourceName turns the failed ID into package:type/entry form, such as a string ending in
    // id/pop_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
