/*
 * Wraps the main page layout's view tree in an object with one typed, non-null field per required
 * child, so callers reach those views without doing their own lookups. A caller gets an instance
 * from either inflate overload, which inflates the layout and hands the root to bind, or by
 * calling bind directly on a root it already holds. bind looks up each required id in a fixed
 * order and stops at the first one that is absent, throwing instead of returning a partly filled
 * object. The included permission layout is exposed as its own binding rather than as a plain
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.CameraTopView;
import com.tc.rm.camera.widget.PaletteGroupView;
import com.tc.rm.camera_manager.fxnr.FXNRRightView;
import com.tc.rm.camera_manager.gz.GZRollerView;
import com.tc.rm.widget.MainTouchLayout;

public final class ActivityMainPageLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the view passed to bind, cast to MainTouchLayout, so bind fails
   * with a ClassCastException if the layout's root is of any other type.
   */
  @NonNull
  private final MainTouchLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final FrameLayout bottomArea;

  @NonNull
  public final LinearLayout cameraContentLayout;

  @NonNull
  public final LinearLayout cameraLayout;

  @NonNull
  public final FrameLayout cameraRect;

  @NonNull
  public final View frontWhiteBg;

  @NonNull
  public final FXNRRightView fxnrRightLayout;

  @NonNull
  public final FrameLayout guideLayout;

  @NonNull
  public final GZRollerView gzRollerView;

  @NonNull
  public final ImageView ixusLamp;

  /**
   * Holds a nested binding for the included layout rather than a view. Its inner views are reached
   * through this object, and the include's root through its getRoot.
   */
  @NonNull
  public final IncludeNoPermissionLayoutBinding noPermissionLayout;

  @NonNull
  public final PaletteGroupView paletteGroupView;

  @NonNull
  public final FrameLayout radioFrame;

  @NonNull
  public final ConstraintLayout spliceSimpleView;

  @NonNull
  public final ImageView spliceView;

  @NonNull
  public final FrameLayout statusBarFrame;

  @NonNull
  public final View surfaceBg;

  @NonNull
  public final FrameLayout surfaceFrame;

  @NonNull
  public final FrameLayout surfaceTopFrame;

  @NonNull
  public final CameraTopView takeTopView;

  @NonNull
  public final ImageView taskClose;

  @NonNull
  public final LinearLayout taskGroup;

  @NonNull
  public final ImageView taskImage;

  @NonNull
  public final TextView testUpload;

  @NonNull
  public final LinearLayout topView;

  /**
   * Private, so bind is the only way to build an instance. By the time this runs, every argument
   * has already been checked non-null, which is what backs the NonNull marks on the public fields.
   */
  private ActivityMainPageLayoutBinding(@NonNull MainTouchLayout rootView,
      @NonNull ImageView bgView, @NonNull FrameLayout bottomArea,
      @NonNull LinearLayout cameraContentLayout, @NonNull LinearLayout cameraLayout,
      @NonNull FrameLayout cameraRect, @NonNull View frontWhiteBg,
      @NonNull FXNRRightView fxnrRightLayout, @NonNull FrameLayout guideLayout,
      @NonNull GZRollerView gzRollerView, @NonNull ImageView ixusLamp,
      @NonNull IncludeNoPermissionLayoutBinding noPermissionLayout,
      @NonNull PaletteGroupView paletteGroupView, @NonNull FrameLayout radioFrame,
      @NonNull ConstraintLayout spliceSimpleView, @NonNull ImageView spliceView,
      @NonNull FrameLayout statusBarFrame, @NonNull View surfaceBg,
      @NonNull FrameLayout surfaceFrame, @NonNull FrameLayout surfaceTopFrame,
      @NonNull CameraTopView takeTopView, @NonNull ImageView taskClose,
      @NonNull LinearLayout taskGroup, @NonNull ImageView taskImage,
      @NonNull TextView testUpload, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomArea = bottomArea;
    this.cameraContentLayout = cameraContentLayout;
    this.cameraLayout = cameraLayout;
    this.cameraRect = cameraRect;
    this.frontWhiteBg = frontWhiteBg;
    this.fxnrRightLayout = fxnrRightLayout;
    this.guideLayout = guideLayout;
    this.gzRollerView = gzRollerView;
    this.ixusLamp = ixusLamp;
    this.noPermissionLayout = noPermissionLayout;
    this.paletteGroupView = paletteGroupView;
    this.radioFrame = radioFrame;
    this.spliceSimpleView = spliceSimpleView;
    this.spliceView = spliceView;
    this.statusBarFrame = statusBarFrame;
    this.surfaceBg = surfaceBg;
    this.surfaceFrame = surfaceFrame;
    this.surfaceTopFrame = surfaceTopFrame;
    this.takeTopView = takeTopView;
    this.taskClose = taskClose;
    this.taskGroup = taskGroup;
    this.taskImage = taskImage;
    this.testUpload = testUpload;
    this.topView = topView;
  }

  @Override
  @NonNull
  public MainTouchLayout getRoot() {
    // Returns the root with its concrete type, so callers can use MainTouchLayout members on it
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent, so the root gets no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it. The
    // false flag stops the inflater from attaching, because attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_main_page_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed. Each step assigns it before searching.
    int id;
    // Every lookup that returns null breaks out of this block to the throw below. The return
    // inside the block is reached only when all required views were found.
    missingId: {
      id = R.id.bg_view;
      // findChildViewById searches the root's descendants, not the root itself, and the found view
      // is assigned straight to the declared type.
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      // Example: if bg_view is present but bottom_area is absent, id is now R.id.bottom_area, this
      // lookup returns null, and control leaves the block. The message then names bottom_area, and
      // no later lookup runs.
      FrameLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.camera_content_layout;
      LinearLayout cameraContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraContentLayout == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      LinearLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.camera_rect;
      FrameLayout cameraRect = ViewBindings.findChildViewById(rootView, id);
      if (cameraRect == null) {
        break missingId;
      }

      id = R.id.front_white_bg;
      View frontWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (frontWhiteBg == null) {
        break missingId;
      }

      id = R.id.fxnr_right_layout;
      FXNRRightView fxnrRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (fxnrRightLayout == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      FrameLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.gz_roller_view;
      GZRollerView gzRollerView = ViewBindings.findChildViewById(rootView, id);
      if (gzRollerView == null) {
        break missingId;
      }

      id = R.id.ixus_lamp;
      ImageView ixusLamp = ViewBindings.findChildViewById(rootView, id);
      if (ixusLamp == null) {
        break missingId;
      }

      id = R.id.no_permission_layout;
      // The include is first found as a plain View, so a missing include reports its own id here,
      // before its inner views are examined.
      View noPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionLayout == null) {
        break missingId;
      }
      // Delegates to the included layout's binding, which looks up that layout's own children
      // under the include's root.
      IncludeNoPermissionLayoutBinding binding_noPermissionLayout = IncludeNoPermissionLayoutBinding.bind(noPermissionLayout);

      id = R.id.palette_group_view;
      PaletteGroupView paletteGroupView = ViewBindings.findChildViewById(rootView, id);
      if (paletteGroupView == null) {
        break missingId;
      }

      id = R.id.radio_frame;
      FrameLayout radioFrame = ViewBindings.findChildViewById(rootView, id);
      if (radioFrame == null) {
        break missingId;
      }

      id = R.id.splice_simple_view;
      ConstraintLayout spliceSimpleView = ViewBindings.findChildViewById(rootView, id);
      if (spliceSimpleView == null) {
        break missingId;
      }

      id = R.id.spliceView;
      ImageView spliceView = ViewBindings.findChildViewById(rootView, id);
      if (spliceView == null) {
        break missingId;
      }

      id = R.id.status_bar_frame;
      FrameLayout statusBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (statusBarFrame == null) {
        break missingId;
      }

      id = R.id.surface_bg;
      View surfaceBg = ViewBindings.findChildViewById(rootView, id);
      if (surfaceBg == null) {
        break missingId;
      }

      id = R.id.surfaceFrame;
      FrameLayout surfaceFrame = ViewBindings.findChildViewById(rootView, id);
      if (surfaceFrame == null) {
        break missingId;
      }

      id = R.id.surfaceTopFrame;
      FrameLayout surfaceTopFrame = ViewBindings.findChildViewById(rootView, id);
      if (surfaceTopFrame == null) {
        break missingId;
      }

      id = R.id.take_top_view;
      CameraTopView takeTopView = ViewBindings.findChildViewById(rootView, id);
      if (takeTopView == null) {
        break missingId;
      }

      id = R.id.task_close;
      ImageView taskClose = ViewBindings.findChildViewById(rootView, id);
      if (taskClose == null) {
        break missingId;
      }

      id = R.id.task_group;
      LinearLayout taskGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskGroup == null) {
        break missingId;
      }

      id = R.id.task_image;
      ImageView taskImage = ViewBindings.findChildViewById(rootView, id);
      if (taskImage == null) {
        break missingId;
      }

      id = R.id.test_upload;
      TextView testUpload = ViewBindings.findChildViewById(rootView, id);
      if (testUpload == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. It is never looked up by id
      // itself.
      return new ActivityMainPageLayoutBinding((MainTouchLayout) rootView, bgView, bottomArea,
          cameraContentLayout, cameraLayout, cameraRect, frontWhiteBg, fxnrRightLayout,
          guideLayout, gzRollerView, ixusLamp, binding_noPermissionLayout, paletteGroupView,
          radioFrame, spliceSimpleView, spliceView, statusBarFrame, surfaceBg, surfaceFrame,
          surfaceTopFrame, takeTopView, taskClose, taskGroup, taskImage, testUpload, topView);
    }
    // getResourceName turns the numeric id into its full name (package, type and entry), so the
    // message shows the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
