/*
 * Binds the camera surface overlay layout, whose FrameLayout root holds seventeen required
 * children. They are FrameLayouts, LinearLayout groups, image and text views, and CameraFlashView,
 * AnimationImageView and CameraTipsView instances. inflate builds the tree from the layout
 * resource and passes the root to bind, which searches for each child in a fixed order and calls
 * the private constructor only after every one is found. Callers therefore get either a binding
 * whose public fields are all non-null or an exception naming the first missing view. getRoot
 * returns the same FrameLayout that was inflated or passed in.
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

import com.tc.rm.camera.widget.CameraFlashView;
import com.tc.rm.widget.AnimationImageView;
import com.tc.rm.widget.CameraTipsView;

public final class FxnrSurfaceViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adjustMenuFrame;

  @NonNull
  public final CameraFlashView flashView;

  @NonNull
  public final FrameLayout frontChangeBg;

  @NonNull
  public final TextView fxnrTimer;

  @NonNull
  public final ImageView ixusPlatte;

  @NonNull
  public final ImageView livePhoto;

  @NonNull
  public final AnimationImageView loadingView;

  @NonNull
  public final ImageView paletteSelect;

  @NonNull
  public final ImageView scaleLine;

  @NonNull
  public final ImageView spliceClose;

  @NonNull
  public final TextView spliceSize;

  @NonNull
  public final LinearLayout spliceSizeGroup;

  @NonNull
  public final TextView timeTake;

  @NonNull
  public final CameraTipsView tipsView;

  @NonNull
  public final LinearLayout tipsViewGroup;

  @NonNull
  public final LinearLayout topLeftMenuGroup;

  @NonNull
  public final LinearLayout topRightMenuGroup;

  /**
   * Being private, this is reached only through bind, directly or via inflate. It does no checks
   * of its own and relies on bind having found every view.
   */
  private FxnrSurfaceViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adjustMenuFrame, @NonNull CameraFlashView flashView,
      @NonNull FrameLayout frontChangeBg, @NonNull TextView fxnrTimer,
      @NonNull ImageView ixusPlatte, @NonNull ImageView livePhoto,
      @NonNull AnimationImageView loadingView, @NonNull ImageView paletteSelect,
      @NonNull ImageView scaleLine, @NonNull ImageView spliceClose, @NonNull TextView spliceSize,
      @NonNull LinearLayout spliceSizeGroup, @NonNull TextView timeTake,
      @NonNull CameraTipsView tipsView, @NonNull LinearLayout tipsViewGroup,
      @NonNull LinearLayout topLeftMenuGroup, @NonNull LinearLayout topRightMenuGroup) {
    this.rootView = rootView;
    this.adjustMenuFrame = adjustMenuFrame;
    this.flashView = flashView;
    this.frontChangeBg = frontChangeBg;
    this.fxnrTimer = fxnrTimer;
    this.ixusPlatte = ixusPlatte;
    this.livePhoto = livePhoto;
    this.loadingView = loadingView;
    this.paletteSelect = paletteSelect;
    this.scaleLine = scaleLine;
    this.spliceClose = spliceClose;
    this.spliceSize = spliceSize;
    this.spliceSizeGroup = spliceSizeGroup;
    this.timeTake = timeTake;
    this.tipsView = tipsView;
    this.tipsViewGroup = tipsViewGroup;
    this.topLeftMenuGroup = topLeftMenuGroup;
    this.topRightMenuGroup = topRightMenuGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxnrSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxnrSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false. When attachToParent is true, the root is added with addView
    // below, so the returned binding's root is already a child of parent.
    View root = inflater.inflate(R.layout.fxnr_surface_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxnrSurfaceViewLayoutBinding bind(@NonNull View rootView) {

    // id tracks the lookup in progress. A break leaves it on the first missing id and skips every
    // later lookup, so one call reports at most one missing view.
    int id;
    missingId: {
      // Lookups follow field order. For example, if adjust_menu_frame, flash_view and
      // front_change_bg are found but fxnr_timer is absent, the block exits with id equal to
      // R.id.fxnr_timer and the thirteen views after it are never searched.
      id = R.id.adjust_menu_frame;
      FrameLayout adjustMenuFrame = ViewBindings.findChildViewById(rootView, id);
      if (adjustMenuFrame == null) {
        break missingId;
      }

      id = R.id.flash_view;
      // The result is cast to the declared type at this assignment. A view with this id but
      // another class therefore throws ClassCastException instead of taking the missing-view path.
      CameraFlashView flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.front_change_bg;
      FrameLayout frontChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (frontChangeBg == null) {
        break missingId;
      }

      id = R.id.fxnr_timer;
      TextView fxnrTimer = ViewBindings.findChildViewById(rootView, id);
      if (fxnrTimer == null) {
        break missingId;
      }

      id = R.id.ixus_platte;
      ImageView ixusPlatte = ViewBindings.findChildViewById(rootView, id);
      if (ixusPlatte == null) {
        break missingId;
      }

      id = R.id.live_photo;
      ImageView livePhoto = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AnimationImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.palette_select;
      ImageView paletteSelect = ViewBindings.findChildViewById(rootView, id);
      if (paletteSelect == null) {
        break missingId;
      }

      id = R.id.scale_line;
      ImageView scaleLine = ViewBindings.findChildViewById(rootView, id);
      if (scaleLine == null) {
        break missingId;
      }

      id = R.id.splice_close;
      ImageView spliceClose = ViewBindings.findChildViewById(rootView, id);
      if (spliceClose == null) {
        break missingId;
      }

      id = R.id.spliceSize;
      TextView spliceSize = ViewBindings.findChildViewById(rootView, id);
      if (spliceSize == null) {
        break missingId;
      }

      id = R.id.spliceSizeGroup;
      LinearLayout spliceSizeGroup = ViewBindings.findChildViewById(rootView, id);
      if (spliceSizeGroup == null) {
        break missingId;
      }

      id = R.id.time_take;
      TextView timeTake = ViewBindings.findChildViewById(rootView, id);
      if (timeTake == null) {
        break missingId;
      }

      id = R.id.tips_view;
      CameraTipsView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.tips_view_group;
      LinearLayout tipsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsViewGroup == null) {
        break missingId;
      }

      id = R.id.top_left_menu_group;
      LinearLayout topLeftMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (topLeftMenuGroup == null) {
        break missingId;
      }

      id = R.id.top_right_menu_group;
      LinearLayout topRightMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (topRightMenuGroup == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any other root type throws
      // ClassCastException even after all children were found.
      return new FxnrSurfaceViewLayoutBinding((FrameLayout) rootView, adjustMenuFrame, flashView,
          frontChangeBg, fxnrTimer, ixusPlatte, livePhoto, loadingView, paletteSelect, scaleLine,
          spliceClose, spliceSize, spliceSizeGroup, timeTake, tipsView, tipsViewGroup,
          topLeftMenuGroup, topRightMenuGroup);
    }
    // The resource name gives the message a readable package:type/name form. In the fxnr_timer
    // case above, it ends in id/fxnr_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
