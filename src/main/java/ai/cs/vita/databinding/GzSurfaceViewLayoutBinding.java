/*
 * Holds typed references to nineteen children of the gz_surface_view_layout layout, whose root
 * must be a FrameLayout, several of them custom views from the camera and widget packages. Either
 * inflate method builds the tree and passes the root to bind. bind finds each child by id in a
 * fixed order and throws NullPointerException naming the first one absent; otherwise it hands all
 * of them to the private constructor. Every field is final and set once, so the references never
 * change after bind returns.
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
import com.tc.rm.camera_manager.gz.AdjustDetailView;
import com.tc.rm.widget.AnimationImageView;
import com.tc.rm.widget.CameraTipsView;

public final class GzSurfaceViewLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns this same instance.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A custom view type like this one is checked only by the cast on assignment in bind, so a plain
   * View with the adjust_detail_view id would throw ClassCastException there.
   */
  @NonNull
  public final AdjustDetailView adjustDetailView;

  @NonNull
  public final FrameLayout adjustMenuFrame;

  @NonNull
  public final TextView currMenuText;

  @NonNull
  public final CameraFlashView flashView;

  @NonNull
  public final FrameLayout frontChangeBg;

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
  public final TextView scaleText;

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
   * Takes the views in the order bind finds them; being private, it is called only from bind.
   */
  private GzSurfaceViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AdjustDetailView adjustDetailView, @NonNull FrameLayout adjustMenuFrame,
      @NonNull TextView currMenuText, @NonNull CameraFlashView flashView,
      @NonNull FrameLayout frontChangeBg, @NonNull ImageView ixusPlatte,
      @NonNull ImageView livePhoto, @NonNull AnimationImageView loadingView,
      @NonNull ImageView paletteSelect, @NonNull ImageView scaleLine,
      @NonNull TextView scaleText, @NonNull ImageView spliceClose,
      @NonNull TextView spliceSize, @NonNull LinearLayout spliceSizeGroup,
      @NonNull TextView timeTake, @NonNull CameraTipsView tipsView,
      @NonNull LinearLayout tipsViewGroup, @NonNull LinearLayout topLeftMenuGroup,
      @NonNull LinearLayout topRightMenuGroup) {
    this.rootView = rootView;
    this.adjustDetailView = adjustDetailView;
    this.adjustMenuFrame = adjustMenuFrame;
    this.currMenuText = currMenuText;
    this.flashView = flashView;
    this.frontChangeBg = frontChangeBg;
    this.ixusPlatte = ixusPlatte;
    this.livePhoto = livePhoto;
    this.loadingView = loadingView;
    this.paletteSelect = paletteSelect;
    this.scaleLine = scaleLine;
    this.scaleText = scaleText;
    this.spliceClose = spliceClose;
    this.spliceSize = spliceSize;
    this.spliceSizeGroup = spliceSizeGroup;
    this.timeTake = timeTake;
    this.tipsView = tipsView;
    this.tipsViewGroup = tipsViewGroup;
    this.topLeftMenuGroup = topLeftMenuGroup;
    this.topRightMenuGroup = topRightMenuGroup;
  }

  /**
   * When inflate was called without a parent or with attachToParent false, the caller must add
   * this view to a container itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout attributes yield no LayoutParams, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root and not the parent. The
    // parent only shapes the LayoutParams, and attachment is handled by the branch below.
    View root = inflater.inflate(R.layout.gz_surface_view_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static GzSurfaceViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress. For example, if every view up to scale_line exists but
    // scaleText is missing, ten lookups succeed, id equals R.id.scaleText at the break, and the
    // exception names scaleText.
    missingId: {
      id = R.id.adjust_detail_view;
      // The search covers the root's descendants but not the root itself, so the root's own id
      // never satisfies a lookup here.
      AdjustDetailView adjustDetailView = ViewBindings.findChildViewById(rootView, id);
      if (adjustDetailView == null) {
        break missingId;
      }

      id = R.id.adjust_menu_frame;
      FrameLayout adjustMenuFrame = ViewBindings.findChildViewById(rootView, id);
      if (adjustMenuFrame == null) {
        break missingId;
      }

      id = R.id.curr_menu_text;
      TextView currMenuText = ViewBindings.findChildViewById(rootView, id);
      if (currMenuText == null) {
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

      // Ids in this layout mix snake_case and camelCase names. Each R.id reference must match the
      // name used in the XML exactly, or the build cannot resolve it.
      id = R.id.scaleText;
      TextView scaleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleText == null) {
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

      // The FrameLayout cast comes only after all nineteen lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new GzSurfaceViewLayoutBinding((FrameLayout) rootView, adjustDetailView,
          adjustMenuFrame, currMenuText, flashView, frontChangeBg, ixusPlatte, livePhoto,
          loadingView, paletteSelect, scaleLine, scaleText, spliceClose, spliceSize,
          spliceSizeGroup, timeTake, tipsView, tipsViewGroup, topLeftMenuGroup, topRightMenuGroup);
    }
    // Reached only through a break. getResourceName turns the id left in id into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
