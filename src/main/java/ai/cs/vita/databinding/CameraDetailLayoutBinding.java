/*
 * Binds an inflated camera_detail_layout whose root is a LinearLayout, exposing twenty-one
 * descendant views as final, non-null fields. The views include three custom widget classes: a
 * CameraDetailLayout, a PointViewIndicator and a CameraTagView. Both inflate overloads pass the
 * new view to bind, which resolves every ID in a fixed order and calls the private constructor
 * only when all of them resolve. Otherwise it throws and names the first missing ID, so holders of
 * a binding can use any field without null checks. getRoot returns the root LinearLayout.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tc.rm.camera.ui.CameraDetailLayout;
import com.tc.rm.camera.widget.CameraTagView;
import com.tc.rm.camera.widget.PointViewIndicator;

public final class CameraDetailLayoutBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final TextView cameraContent;

  @NonNull
  public final ImageView cameraHead;

  @NonNull
  public final TextView cameraName;

  @NonNull
  public final TextView cameraPayed;

  @NonNull
  public final LinearLayout cameraTab;

  @NonNull
  public final TextView free;

  @NonNull
  public final LinearLayout goMember;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView nextCamera;

  @NonNull
  public final LinearLayout payGroup;

  @NonNull
  public final LinearLayout paySingle;

  @NonNull
  public final TextView paySingleName;

  @NonNull
  public final TextView paySinglePrice;

  /**
   * Held as the CameraDetailLayout class, so callers can use that class's own methods without a
   * cast; tagView and point are likewise held as their custom classes.
   */
  @NonNull
  public final CameraDetailLayout picContentGroup;

  @NonNull
  public final TextView picPosition;

  @NonNull
  public final ViewPager picViewpager;

  @NonNull
  public final PointViewIndicator point;

  @NonNull
  public final ImageView preCamera;

  @NonNull
  public final CameraTagView tagView;

  @NonNull
  public final LinearLayout useButton;

  /**
   * Private, so the only way to obtain a binding is bind, which has already checked all twenty-one
   * views for null.
   */
  private CameraDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomGroup, @NonNull TextView cameraContent,
      @NonNull ImageView cameraHead, @NonNull TextView cameraName, @NonNull TextView cameraPayed,
      @NonNull LinearLayout cameraTab, @NonNull TextView free, @NonNull LinearLayout goMember,
      @NonNull ImageView ivBack, @NonNull ImageView nextCamera, @NonNull LinearLayout payGroup,
      @NonNull LinearLayout paySingle, @NonNull TextView paySingleName,
      @NonNull TextView paySinglePrice, @NonNull CameraDetailLayout picContentGroup,
      @NonNull TextView picPosition, @NonNull ViewPager picViewpager,
      @NonNull PointViewIndicator point, @NonNull ImageView preCamera,
      @NonNull CameraTagView tagView, @NonNull LinearLayout useButton) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.cameraContent = cameraContent;
    this.cameraHead = cameraHead;
    this.cameraName = cameraName;
    this.cameraPayed = cameraPayed;
    this.cameraTab = cameraTab;
    this.free = free;
    this.goMember = goMember;
    this.ivBack = ivBack;
    this.nextCamera = nextCamera;
    this.payGroup = payGroup;
    this.paySingle = paySingle;
    this.paySingleName = paySingleName;
    this.paySinglePrice = paySinglePrice;
    this.picContentGroup = picContentGroup;
    this.picPosition = picPosition;
    this.picViewpager = picViewpager;
    this.point = point;
    this.preCamera = preCamera;
    this.tagView = tagView;
    this.useButton = useButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root LinearLayout, which bind
    // casts. Passing true would return the parent, and the cast in bind would fail unless the
    // parent were also a LinearLayout.
    View root = inflater.inflate(R.layout.camera_detail_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so a caller passing attachToParent true must pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDetailLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and lands on the throw with id still set to the failing ID. Lookups
    // follow alphabetical ID order from bottom_group to use_button, so if both free and tag_view
    // are absent, the seven earlier lookups succeed and the error names free.
    missingId: {
      id = R.id.bottom_group;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.camera_content;
      TextView cameraContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraContent == null) {
        break missingId;
      }

      id = R.id.camera_head;
      ImageView cameraHead = ViewBindings.findChildViewById(rootView, id);
      if (cameraHead == null) {
        break missingId;
      }

      id = R.id.camera_name;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_payed;
      TextView cameraPayed = ViewBindings.findChildViewById(rootView, id);
      if (cameraPayed == null) {
        break missingId;
      }

      id = R.id.camera_tab;
      LinearLayout cameraTab = ViewBindings.findChildViewById(rootView, id);
      if (cameraTab == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }

      id = R.id.go_member;
      LinearLayout goMember = ViewBindings.findChildViewById(rootView, id);
      if (goMember == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.next_camera;
      ImageView nextCamera = ViewBindings.findChildViewById(rootView, id);
      if (nextCamera == null) {
        break missingId;
      }

      id = R.id.pay_group;
      LinearLayout payGroup = ViewBindings.findChildViewById(rootView, id);
      if (payGroup == null) {
        break missingId;
      }

      id = R.id.pay_single;
      LinearLayout paySingle = ViewBindings.findChildViewById(rootView, id);
      if (paySingle == null) {
        break missingId;
      }

      id = R.id.pay_single_name;
      TextView paySingleName = ViewBindings.findChildViewById(rootView, id);
      if (paySingleName == null) {
        break missingId;
      }

      id = R.id.pay_single_price;
      TextView paySinglePrice = ViewBindings.findChildViewById(rootView, id);
      if (paySinglePrice == null) {
        break missingId;
      }

      id = R.id.pic_content_group;
      // findChildViewById returns a generic type, so if the view under pic_content_group is not a
      // CameraDetailLayout, this assignment throws ClassCastException instead of reaching the null
      // check. The same holds for point and tag_view below.
      CameraDetailLayout picContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (picContentGroup == null) {
        break missingId;
      }

      id = R.id.pic_position;
      TextView picPosition = ViewBindings.findChildViewById(rootView, id);
      if (picPosition == null) {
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

      id = R.id.pre_camera;
      ImageView preCamera = ViewBindings.findChildViewById(rootView, id);
      if (preCamera == null) {
        break missingId;
      }

      id = R.id.tag_view;
      CameraTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.use_button;
      LinearLayout useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after every child was found, so a wrongly
      // typed root surfaces as ClassCastException rather than the missing-view error.
      return new CameraDetailLayoutBinding((LinearLayout) rootView, bottomGroup, cameraContent,
          cameraHead, cameraName, cameraPayed, cameraTab, free, goMember, ivBack, nextCamera,
          payGroup, paySingle, paySingleName, paySinglePrice, picContentGroup, picPosition,
          picViewpager, point, preCamera, tagView, useButton);
    }
    // getResourceName gives package:type/entry text, so a missing use_button view produces a
    // message ending in id/use_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
