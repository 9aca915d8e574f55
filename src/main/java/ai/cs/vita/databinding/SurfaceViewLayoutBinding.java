/*
 * Wraps one inflated surface_view_layout tree, keeping its FrameLayout root and a typed reference
 * to each required child, so callers reach the children without searching by id again. Both
 * inflate overloads end in bind. bind resolves every child id and calls the private constructor
 * only after all of them are found with a matching type. A binding therefore never exists with a
 * child missing. Callers get one from inflate for a fresh tree or from bind for a tree built
 * elsewhere, then read the public final fields or getRoot; nothing changes after construction.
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

/**
 * Every field is final and set once, and the constructor is private, so bind is the only way to
 * build an instance.
 */
public final class SurfaceViewLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind, cast at the end of bind, so the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adjustMenuFrame;

  @NonNull
  public final CameraFlashView flashView;

  @NonNull
  public final FrameLayout frontChangeBg;

  /**
   * Declared as plain View, so bind accepts any view class under front_white_bg. For the other
   * fields, a found view of a different class makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final View frontWhiteBg;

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
   * Only bind calls this, and only after checking every argument for null, which is what the
   * NonNull markers on the fields rely on.
   */
  private SurfaceViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adjustMenuFrame, @NonNull CameraFlashView flashView,
      @NonNull FrameLayout frontChangeBg, @NonNull View frontWhiteBg,
      @NonNull LivePhotoAnimView livePhoto, @NonNull AnimationImageView loadingView,
      @NonNull ImageView paletteSelect, @NonNull ImageView scaleLine, @NonNull ImageView spliceClose,
      @NonNull TextView spliceSize, @NonNull LinearLayout spliceSizeGroup,
      @NonNull TextView timeTake, @NonNull CameraTipsView tipsView,
      @NonNull LinearLayout tipsViewGroup, @NonNull LinearLayout topLeftMenuGroup,
      @NonNull LinearLayout topRightMenuGroup) {
    this.rootView = rootView;
    this.adjustMenuFrame = adjustMenuFrame;
    this.flashView = flashView;
    this.frontChangeBg = frontChangeBg;
    this.frontWhiteBg = frontWhiteBg;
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

  /**
   * Narrows the ViewBinding return type to FrameLayout; it is the same object that was passed to
   * bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root from its layout_ attributes,
   * and the caller must attach the root itself.
   */
  @NonNull
  public static SurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for the root; attach stays false here
    // so the call returns the inflated root rather than the parent, and addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.surface_view_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere; the lookups search below rootView, and the cast at the end
   * needs rootView itself to be a FrameLayout.
   */
  @NonNull
  public static SurfaceViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The check order decides what gets reported: if both flash_view and tips_view are absent,
      // the break at flash_view comes first, so only that name appears in the message.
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

      id = R.id.front_white_bg;
      View frontWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (frontWhiteBg == null) {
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

      // Reached only when no lookup broke out. The FrameLayout cast happens after all child
      // checks, so a root of another type with every child present fails with ClassCastException
      // instead of the missing-view message.
      return new SurfaceViewLayoutBinding((FrameLayout) rootView, adjustMenuFrame, flashView,
          frontChangeBg, frontWhiteBg, livePhoto, loadingView, paletteSelect, scaleLine,
          spliceClose, spliceSize, spliceSizeGroup, timeTake, tipsView, tipsViewGroup,
          topLeftMenuGroup, topRightMenuGroup);
    }
    // getResourceName gives the qualified package:type/entry name, so the message names the absent
    // id rather than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always ends in this exception; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
