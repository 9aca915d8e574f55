/*
 * Turns an inflated "fxnr_area_layout" view tree into one object whose final fields point at its
 * twelve named child views, with the top view as the root. Both inflate overloads create the tree
 * and then hand it to bind. bind looks each child up by id in a fixed order and calls the private
 * constructor only when every lookup has returned a view. If one is missing, it throws a
 * NullPointerException that names the resource id of the first missing view.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCFrameLayout;
import com.tc.rm.camera.widget.PhotoAnimationView;

/**
 * View binding for "fxnr_area_layout.xml".
 */
public final class FxnrAreaLayoutBinding implements ViewBinding {
  ////////////////////////////////////////////////
  //                                            //
  //                  LAYOUT                    //
  //                                            //
  ////////////////////////////////////////////////
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once by the constructor and is non-null on any binding that bind
   * returns, so callers need no null checks.
   */
  @NonNull
  public final ImageView cameraBtn;

  @NonNull
  public final ImageView cameraFrontIcon;

  @NonNull
  public final ImageView cameraList;

  @NonNull
  public final FrameLayout cameraListGroup;

  @NonNull
  public final ImageView cameraMoreIcon;

  /**
   * findChildViewById is generic, so the cast to this custom class happens when bind assigns its
   * result; a view of another class under this id throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final PhotoAnimationView cameraPic;

  @NonNull
  public final RCFrameLayout cameraPicGroup;

  @NonNull
  public final ImageView cameraTimeIcon;

  @NonNull
  public final RelativeLayout cameraTimeRl;

  @NonNull
  public final TextView cameraTimeTxt;
  @NonNull
  public final ImageView mainFrameOrColor;
  @NonNull
  public final ImageView photoSelectIcon;

  //////////////////////////////////////////////////////
  //                                                  //
  //                  CONSTRUCTOR                     //
  //                                                  //
  //////////////////////////////////////////////////////
  private FxnrAreaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cameraBtn,
      @NonNull ImageView cameraFrontIcon, @NonNull ImageView cameraList,
      @NonNull FrameLayout cameraListGroup, @NonNull ImageView cameraMoreIcon,
      @NonNull PhotoAnimationView cameraPic, @NonNull RCFrameLayout cameraPicGroup,
      @NonNull ImageView cameraTimeIcon, @NonNull RelativeLayout cameraTimeRl,
      @NonNull TextView cameraTimeTxt, @NonNull ImageView mainFrameOrColor,
      @NonNull ImageView photoSelectIcon) {
    // The constructor is private and only stores the views; bind calls it only after all twelve
    // lookups have succeeded.
    this.rootView = rootView;

    this.cameraBtn = cameraBtn;
    this.cameraFrontIcon = cameraFrontIcon;
    this.cameraList = cameraList;
    this.cameraListGroup = cameraListGroup;
    this.cameraMoreIcon = cameraMoreIcon;
    this.cameraPic = cameraPic;
    this.cameraPicGroup = cameraPicGroup;
    this.cameraTimeIcon = cameraTimeIcon;
    this.cameraTimeRl = cameraTimeRl;
    this.cameraTimeTxt = cameraTimeTxt;
    this.mainFrameOrColor = mainFrameOrColor;
    this.photoSelectIcon = photoSelectIcon;
  }
  //////////////////////////////////////////////////
  //                                              //
  //                  FUNCTIONS                   //
  //                                              //
  //////////////////////////////////////////////////
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view object that was passed to bind, cast to ConstraintLayout, not a copy.
    return rootView;
  }

  @NonNull
  public static FxnrAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxnrAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A parent passed here still supplies LayoutParams
    // for the root. When attaching, LayoutInflater.inflate would return the parent instead of the
    // layout root, which bind could not use, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fxnr_area_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws.
      parent.addView(root);
    }
    // The root is bound only after any attach, so a lookup failure leaves the view already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FxnrAreaLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break leaves this block and skips the return, so control falls through to the throw
    // below while id still holds the failing lookup.
    missingId:
    {
      // For example, if cameraBtn is found but camera_front_icon is not, id is
      // R.id.camera_front_icon when the break runs, and the message names that id.
      id = R.id.cameraBtn;
      ImageView cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.camera_front_icon;
      ImageView cameraFrontIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrontIcon == null) {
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

      id = R.id.camera_more_icon;
      ImageView cameraMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraMoreIcon == null) {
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

      id = R.id.camera_time_icon;
      ImageView cameraTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeIcon == null) {
        break missingId;
      }

      id = R.id.camera_time_rl;
      RelativeLayout cameraTimeRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeRl == null) {
        break missingId;
      }

      id = R.id.camera_time_txt;
      TextView cameraTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeTxt == null) {
        break missingId;
      }

      id = R.id.main_frame_or_color;
      ImageView mainFrameOrColor = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameOrColor == null) {
        break missingId;
      }

      id = R.id.photo_select_icon;
      ImageView photoSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoSelectIcon == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose top view is not a ConstraintLayout
      // fails here with ClassCastException after all the lookups have succeeded.
      return new FxnrAreaLayoutBinding((ConstraintLayout) rootView, cameraBtn, cameraFrontIcon,
          cameraList, cameraListGroup, cameraMoreIcon, cameraPic, cameraPicGroup, cameraTimeIcon,
          cameraTimeRl, cameraTimeTxt, mainFrameOrColor, photoSelectIcon);
    }
    // Resources.getResourceName gives the full "package:type/entry" name, which is easier to read
    // in the error than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
