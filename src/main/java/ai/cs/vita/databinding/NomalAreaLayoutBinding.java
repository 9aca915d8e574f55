/*
 * Binds the nomal_area_layout resource, whose root is a ConstraintLayout, to twelve typed child
 * views. Callers either inflate through one of the two inflate methods, both ending in bind, or
 * bind an existing tree. bind resolves the children by ID in a fixed order and throws at the first
 * one absent, so a binding exists only when all twelve were found. Instances keep only these final
 * references.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCFrameLayout;
import com.tc.rm.camera.widget.PhotoAnimationView;
import com.tc.rm.camera_manager.nomal.CameraNewMenu;

public final class NomalAreaLayoutBinding implements ViewBinding {
  /**
   * Unlike the tips popups, the root here is typed ConstraintLayout; getRoot returns it and bind
   * casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is a descendant of the root found in bind by the ID looked up just
   * before it, and is non-null in any constructed binding.
   */
  @NonNull
  public final ImageView camera;

  @NonNull
  public final LinearLayout cameraGroup;

  @NonNull
  public final ImageView cameraList;

  @NonNull
  public final FrameLayout cameraListGroup;

  @NonNull
  public final CameraNewMenu cameraMenu;

  @NonNull
  public final PhotoAnimationView cameraPic;

  @NonNull
  public final RCFrameLayout cameraPicGroup;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final ImageView mainFrameOrColor;

  @NonNull
  public final ImageView takePhotoTips;

  @NonNull
  public final ImageView takePhotoTipsTag;

  /**
   * A Space is required like the rest, so a layout that drops take_space fails in bind even though
   * it draws nothing.
   */
  @NonNull
  public final Space takeSpace;

  /**
   * Private, so only bind constructs it. Five parameters share the ImageView type, so the argument
   * order in bind's call is what maps each view to its field; a swap would compile silently.
   */
  private NomalAreaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView camera,
      @NonNull LinearLayout cameraGroup, @NonNull ImageView cameraList,
      @NonNull FrameLayout cameraListGroup, @NonNull CameraNewMenu cameraMenu,
      @NonNull PhotoAnimationView cameraPic, @NonNull RCFrameLayout cameraPicGroup,
      @NonNull TextView freeText, @NonNull ImageView mainFrameOrColor,
      @NonNull ImageView takePhotoTips, @NonNull ImageView takePhotoTipsTag,
      @NonNull Space takeSpace) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraGroup = cameraGroup;
    this.cameraList = cameraList;
    this.cameraListGroup = cameraListGroup;
    this.cameraMenu = cameraMenu;
    this.cameraPic = cameraPic;
    this.cameraPicGroup = cameraPicGroup;
    this.freeText = freeText;
    this.mainFrameOrColor = mainFrameOrColor;
    this.takePhotoTips = takePhotoTips;
    this.takePhotoTipsTag = takePhotoTipsTag;
    this.takeSpace = takeSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NomalAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no generated layout params, so its layout_ attributes wait
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NomalAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root instead of the parent; a given parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.nomal_area_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NomalAreaLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // If camera, camera_group and camera_list are present but camera_list_group is not, id holds
      // R.id.camera_list_group at the break and the eight later lookups never run.
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_group;
      LinearLayout cameraGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroup == null) {
        break missingId;
      }

      id = R.id.camera_list;
      ImageView cameraList = ViewBindings.findChildViewById(rootView, id);
      if (cameraList == null) {
        break missingId;
      }

      id = R.id.camera_list_group;
      FrameLayout cameraListGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraListGroup == null) {
        break missingId;
      }

      id = R.id.camera_menu;
      CameraNewMenu cameraMenu = ViewBindings.findChildViewById(rootView, id);
      if (cameraMenu == null) {
        break missingId;
      }

      id = R.id.camera_pic;
      PhotoAnimationView cameraPic = ViewBindings.findChildViewById(rootView, id);
      if (cameraPic == null) {
        break missingId;
      }

      id = R.id.camera_pic_group;
      RCFrameLayout cameraPicGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraPicGroup == null) {
        break missingId;
      }

      id = R.id.free_text;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.main_frame_or_color;
      ImageView mainFrameOrColor = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameOrColor == null) {
        break missingId;
      }

      id = R.id.take_photo_tips;
      ImageView takePhotoTips = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoTips == null) {
        break missingId;
      }

      id = R.id.take_photo_tips_tag;
      ImageView takePhotoTipsTag = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoTipsTag == null) {
        break missingId;
      }

      id = R.id.take_space;
      Space takeSpace = ViewBindings.findChildViewById(rootView, id);
      if (takeSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, a check reached only
      // after all twelve children are found.
      return new NomalAreaLayoutBinding((ConstraintLayout) rootView, camera, cameraGroup,
          cameraList, cameraListGroup, cameraMenu, cameraPic, cameraPicGroup, freeText,
          mainFrameOrColor, takePhotoTips, takePhotoTipsTag, takeSpace);
    }
    // Reached only by a break, with id at the failed lookup; getResourceName gives
    // package:type/entry and throws Resources.NotFoundException for an ID these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
