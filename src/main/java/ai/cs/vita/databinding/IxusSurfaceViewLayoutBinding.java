/*
 * Binds the ixus_surface_view_layout resource to typed fields, so callers reach its seventeen
 * child views without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or calls bind on a view tree it already holds. bind
 * resolves every child by ID, stops at the first one absent and throws, so a returned binding has
 * every field set. An instance holds nothing but these final references, fixed at construction.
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
import com.tc.rm.widget.LivePhotoAnimView;

public final class IxusSurfaceViewLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout there; getRoot returns it, and it is the node to
   * add to or remove from a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds a descendant of the root found in bind by the resource ID looked
   * up just before it; none can be null once a binding exists, because bind throws instead of
   * constructing.
   */
  @NonNull
  public final FrameLayout adjustMenuFrame;

  @NonNull
  public final CameraFlashView flashView;

  @NonNull
  public final FrameLayout frontChangeBg;

  @NonNull
  public final ImageView ixusPlatte;

  @NonNull
  public final TextView ixusTimer;

  @NonNull
  public final LivePhotoAnimView livePhoto;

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
   * Private, so instances come only from bind, which passes non-null views. Four arguments are
   * ImageView and four are LinearLayout, so swapping two of the same type would still compile but
   * would bind the wrong view; the order must match the call in bind.
   */
  private IxusSurfaceViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adjustMenuFrame, @NonNull CameraFlashView flashView,
      @NonNull FrameLayout frontChangeBg, @NonNull ImageView ixusPlatte,
      @NonNull TextView ixusTimer, @NonNull LivePhotoAnimView livePhoto,
      @NonNull AnimationImageView loadingView, @NonNull ImageView paletteSelect,
      @NonNull ImageView scaleLine, @NonNull ImageView spliceClose, @NonNull TextView spliceSize,
      @NonNull LinearLayout spliceSizeGroup, @NonNull TextView timeTake,
      @NonNull CameraTipsView tipsView, @NonNull LinearLayout tipsViewGroup,
      @NonNull LinearLayout topLeftMenuGroup, @NonNull LinearLayout topRightMenuGroup) {
    this.rootView = rootView;
    this.adjustMenuFrame = adjustMenuFrame;
    this.flashView = flashView;
    this.frontChangeBg = frontChangeBg;
    this.ixusPlatte = ixusPlatte;
    this.ixusTimer = ixusTimer;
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
  public static IxusSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the root's layout_
    // attributes take effect only once a container adds it and supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxusSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the inflated root rather than the
    // parent; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.ixus_surface_view_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    // Checking the fresh tree here makes a layout lacking any required ID fail at inflation, not
    // on the first use of a field.
    return bind(root);
  }

  @NonNull
  public static IxusSurfaceViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // For example, if adjust_menu_frame is found but flash_view is not, id still holds
      // R.id.flash_view when the break runs, the remaining fifteen lookups are skipped, and the
      // error names flash_view.
      id = R.id.adjust_menu_frame;
      FrameLayout adjustMenuFrame = ViewBindings.findChildViewById(rootView, id);
      if (adjustMenuFrame == null) {
        break missingId;
      }

      id = R.id.flash_view;
      CameraFlashView flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.front_change_bg;
      FrameLayout frontChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (frontChangeBg == null) {
        break missingId;
      }

      id = R.id.ixus_platte;
      ImageView ixusPlatte = ViewBindings.findChildViewById(rootView, id);
      if (ixusPlatte == null) {
        break missingId;
      }

      id = R.id.ixus_timer;
      TextView ixusTimer = ViewBindings.findChildViewById(rootView, id);
      if (ixusTimer == null) {
        break missingId;
      }

      id = R.id.live_photo;
      LivePhotoAnimView livePhoto = ViewBindings.findChildViewById(rootView, id);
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

      // The cast throws ClassCastException if the root is not a FrameLayout, and it is reached
      // only after all seventeen children are found.
      return new IxusSurfaceViewLayoutBinding((FrameLayout) rootView, adjustMenuFrame, flashView,
          frontChangeBg, ixusPlatte, ixusTimer, livePhoto, loadingView, paletteSelect, scaleLine,
          spliceClose, spliceSize, spliceSizeGroup, timeTake, tipsView, tipsViewGroup,
          topLeftMenuGroup, topRightMenuGroup);
    }
    // Reached only through a break, with id left at the lookup that failed; getResourceName turns
    // it into the package:type/entry form and throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
