/*
 * Gives typed access to the views of the s5_surface_view_layout layout, so callers can use them
 * without repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up eighteen child views by id, in field order, and stops at the first one that
 * is absent, throwing with that id's resource name. Only bind calls the private constructor, so an
 * instance exists only when every view was found. The fields are final, so the references never
 * change after construction. getRoot returns the top FrameLayout.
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

public final class S5SurfaceViewLayoutBinding implements ViewBinding {
  /**
   * Holds the top view of the layout, obtained by casting the view given to bind; callers reach it
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adjustMenuFrame;

  @NonNull
  public final CameraFlashView flashView;

  @NonNull
  public final FrameLayout frontChangeBg;

  @NonNull
  public final ImageView ixusPlatte;

  @NonNull
  public final LivePhotoAnimView livePhoto;

  @NonNull
  public final AnimationImageView loadingView;

  @NonNull
  public final ImageView paletteSelect;

  @NonNull
  public final ImageView scaleLine;

  @NonNull
  public final TextView scaleText;

  @NonNull
  public final ImageView setting;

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
   * Private, so instances come only from bind after all lookups succeed; this is why every public
   * field can be marked non-null.
   */
  private S5SurfaceViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adjustMenuFrame, @NonNull CameraFlashView flashView,
      @NonNull FrameLayout frontChangeBg, @NonNull ImageView ixusPlatte,
      @NonNull LivePhotoAnimView livePhoto, @NonNull AnimationImageView loadingView,
      @NonNull ImageView paletteSelect, @NonNull ImageView scaleLine, @NonNull TextView scaleText,
      @NonNull ImageView setting, @NonNull ImageView spliceClose, @NonNull TextView spliceSize,
      @NonNull LinearLayout spliceSizeGroup, @NonNull TextView timeTake,
      @NonNull CameraTipsView tipsView, @NonNull LinearLayout tipsViewGroup,
      @NonNull LinearLayout topLeftMenuGroup, @NonNull LinearLayout topRightMenuGroup) {
    this.rootView = rootView;
    this.adjustMenuFrame = adjustMenuFrame;
    this.flashView = flashView;
    this.frontChangeBg = frontChangeBg;
    this.ixusPlatte = ixusPlatte;
    this.livePhoto = livePhoto;
    this.loadingView = loadingView;
    this.paletteSelect = paletteSelect;
    this.scaleLine = scaleLine;
    this.scaleText = scaleText;
    this.setting = setting;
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
  public static S5SurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent and gets no layout parameters
    // from a container; the caller adds it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S5SurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for measuring, but attach is always false here: the inflater can build
    // layout parameters that suit parent, and attaching is done separately below.
    View root = inflater.inflate(R.layout.s5_surface_view_layout, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, root is already attached to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * The view passed in must be a FrameLayout holding all the listed ids below it; a root of
   * another type passes every lookup and then fails with ClassCastException at the constructor
   * call.
   */
  @NonNull
  public static S5SurfaceViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup updates id before searching, so after a break id still holds the id that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it; reaching the
    // return inside the block means every view was found.
    missingId: {
      id = R.id.adjust_menu_frame;
      // findChildViewById returns null when no view under rootView has this id; the result is cast
      // to the variable's type, so a view of another class with this id fails with
      // ClassCastException.
      FrameLayout adjustMenuFrame = ViewBindings.findChildViewById(rootView, id);
      if (adjustMenuFrame == null) {
        break missingId;
      }

      // The checks run one after another, so when several views are absent, for example both
      // flash_view and setting, only flash_view is reported.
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

      // This id, like spliceSize and spliceSizeGroup, is camelCase while the ids around it are
      // snake_case; each must match the layout's id spelling exactly.
      id = R.id.scaleText;
      TextView scaleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleText == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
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

      // Arguments go in constructor parameter order; several share a type (six ImageViews, four
      // LinearLayouts), so a swapped pair would still compile but bind the wrong views.
      return new S5SurfaceViewLayoutBinding((FrameLayout) rootView, adjustMenuFrame, flashView,
          frontChangeBg, ixusPlatte, livePhoto, loadingView, paletteSelect, scaleLine, scaleText,
          setting, spliceClose, spliceSize, spliceSizeGroup, timeTake, tipsView, tipsViewGroup,
          topLeftMenuGroup, topRightMenuGroup);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
