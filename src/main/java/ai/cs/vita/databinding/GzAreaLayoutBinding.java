/*
 * Holds typed references to eighteen children of the gz_area_layout layout, whose root must be a
 * ConstraintLayout, so callers can reach them without their own findViewById calls. Either inflate
 * method builds the view tree and hands its root to bind. bind looks up each child by id, stops at
 * the first one absent and throws, or else passes them all to the private constructor. Every view
 * is stored once in a final field, and getRoot returns the root that was handed to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.PhotoAnimationView;
import com.tc.rm.camera_manager.gz.AreaControlView;

public final class GzAreaLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a ConstraintLayout because bind casts it to that type; every
   * child field below was found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AreaControlView areaControl;

  /**
   * Typed as plain View, so any widget carrying the cameraBtn id satisfies the lookup in bind.
   */
  @NonNull
  public final View cameraBtn;

  @NonNull
  public final ImageView cameraFrontIcon;

  @NonNull
  public final ImageView cameraList;

  @NonNull
  public final FrameLayout cameraListFl;

  @NonNull
  public final ImageView cameraMoreIcon;

  @NonNull
  public final PhotoAnimationView cameraPic;

  @NonNull
  public final FrameLayout cameraPicGroup;

  @NonNull
  public final ImageView cameraTimeIcon;

  @NonNull
  public final TextView cameraTimeText;

  @NonNull
  public final TextView colorTagText;

  @NonNull
  public final LinearLayout colorTagTextLl;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView lampBtn;

  @NonNull
  public final ImageView leftColor;

  @NonNull
  public final ImageView mainFrameOrColor;

  @NonNull
  public final ImageView photoSelectIcon;

  @NonNull
  public final ImageView rightColor;

  /**
   * Private so that bind is the only way to build an instance; it does no checks of its own and
   * relies on bind having found every view already.
   */
  private GzAreaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AreaControlView areaControl, @NonNull View cameraBtn,
      @NonNull ImageView cameraFrontIcon, @NonNull ImageView cameraList,
      @NonNull FrameLayout cameraListFl, @NonNull ImageView cameraMoreIcon,
      @NonNull PhotoAnimationView cameraPic, @NonNull FrameLayout cameraPicGroup,
      @NonNull ImageView cameraTimeIcon, @NonNull TextView cameraTimeText,
      @NonNull TextView colorTagText, @NonNull LinearLayout colorTagTextLl,
      @NonNull Guideline guideline, @NonNull ImageView lampBtn, @NonNull ImageView leftColor,
      @NonNull ImageView mainFrameOrColor, @NonNull ImageView photoSelectIcon,
      @NonNull ImageView rightColor) {
    this.rootView = rootView;
    this.areaControl = areaControl;
    this.cameraBtn = cameraBtn;
    this.cameraFrontIcon = cameraFrontIcon;
    this.cameraList = cameraList;
    this.cameraListFl = cameraListFl;
    this.cameraMoreIcon = cameraMoreIcon;
    this.cameraPic = cameraPic;
    this.cameraPicGroup = cameraPicGroup;
    this.cameraTimeIcon = cameraTimeIcon;
    this.cameraTimeText = cameraTimeText;
    this.colorTagText = colorTagText;
    this.colorTagTextLl = colorTagTextLl;
    this.guideline = guideline;
    this.lampBtn = lampBtn;
    this.leftColor = leftColor;
    this.mainFrameOrColor = mainFrameOrColor;
    this.photoSelectIcon = photoSelectIcon;
    this.rightColor = rightColor;
  }

  /**
   * Returns the exact view given to bind, so after inflate(inflater) this is a detached root that
   * the caller must still add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the XML root's layout attributes produce no LayoutParams,
    // and whichever container later adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent is used only to build
    // matching LayoutParams, and attaching is left to addView below. This way root stays the
    // layout's own root rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.gz_area_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException, so a
      // parent is required whenever attachment is requested.
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Each findChildViewById result is cast to the type of the variable it is assigned to. A view
   * with the right id but the wrong class therefore throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static GzAreaLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is set before every lookup, so when a lookup fails and control breaks out of the block,
    // id still holds the id that was not found. For example, if camera_list is absent, the lookups
    // for areaControl through camera_front_icon succeed, id equals R.id.camera_list at the break,
    // and that name goes into the message.
    missingId: {
      id = R.id.areaControl;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      AreaControlView areaControl = ViewBindings.findChildViewById(rootView, id);
      if (areaControl == null) {
        break missingId;
      }

      id = R.id.cameraBtn;
      View cameraBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.camera_list_fl;
      FrameLayout cameraListFl = ViewBindings.findChildViewById(rootView, id);
      if (cameraListFl == null) {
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
      FrameLayout cameraPicGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraPicGroup == null) {
        break missingId;
      }

      id = R.id.camera_time_icon;
      ImageView cameraTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeIcon == null) {
        break missingId;
      }

      id = R.id.camera_time_text;
      TextView cameraTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeText == null) {
        break missingId;
      }

      id = R.id.color_tag_text;
      TextView colorTagText = ViewBindings.findChildViewById(rootView, id);
      if (colorTagText == null) {
        break missingId;
      }

      id = R.id.color_tag_text_ll;
      LinearLayout colorTagTextLl = ViewBindings.findChildViewById(rootView, id);
      if (colorTagTextLl == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lampBtn;
      ImageView lampBtn = ViewBindings.findChildViewById(rootView, id);
      if (lampBtn == null) {
        break missingId;
      }

      id = R.id.leftColor;
      ImageView leftColor = ViewBindings.findChildViewById(rootView, id);
      if (leftColor == null) {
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

      id = R.id.rightColor;
      ImageView rightColor = ViewBindings.findChildViewById(rootView, id);
      if (rightColor == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed. A root that holds every child
      // but is not a ConstraintLayout throws ClassCastException here.
      return new GzAreaLayoutBinding((ConstraintLayout) rootView, areaControl, cameraBtn,
          cameraFrontIcon, cameraList, cameraListFl, cameraMoreIcon, cameraPic, cameraPicGroup,
          cameraTimeIcon, cameraTimeText, colorTagText, colorTagTextLl, guideline, lampBtn,
          leftColor, mainFrameOrColor, photoSelectIcon, rightColor);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/name string, such as one ending in id/camera_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
