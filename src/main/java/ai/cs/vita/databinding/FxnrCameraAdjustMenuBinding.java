/*
 * Turns an inflated "fxnr_camera_adjust_menu" view tree into one object holding its LinearLayout
 * root and 39 typed view fields. Both inflate overloads create the tree and pass it to bind. bind
 * first reuses the root as childButtonGroup, then finds the other 38 views by id in a fixed order.
 * It builds the binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id that was not found. The fields are final and are set
 * once by the private constructor, so a binding is a fixed snapshot of one inflated tree.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.FXNRScaleView;

/**
 * Every public field is non-null on a binding that bind returns. Each field except
 * childButtonGroup comes from its own id lookup under the root.
 */
public final class FxnrCameraAdjustMenuBinding implements ViewBinding {
  /**
   * rootView and childButtonGroup are the same LinearLayout object, so getRoot() and
   * childButtonGroup return one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is not looked up by id. Changes made through it, such as visibility or padding,
   * change the root itself.
   */
  @NonNull
  public final LinearLayout childButtonGroup;

  @NonNull
  public final RelativeLayout contrastGroup;

  @NonNull
  public final ImageView contrastImg;

  @NonNull
  public final FrameLayout contrastMenuGroup;

  @NonNull
  public final TextView contrastMenuText;

  /**
   * The three FXNRScaleView fields (contrast, light, saturation) are cast to that custom class
   * when bind assigns them; a view of another class under those ids throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final FXNRScaleView contrastProgressView;

  @NonNull
  public final RelativeLayout exposureGroup;

  @NonNull
  public final ImageView exposureImg;

  @NonNull
  public final TextView exposureMenuText;

  @NonNull
  public final FrameLayout lightMenuGroup;

  @NonNull
  public final FXNRScaleView lightProgressView;

  /**
   * linYes and lineNo are separate ImageView fields from lineYesFl and lineNoFl. Each is found by
   * its own id, and the binding does not tie them together.
   */
  @NonNull
  public final ImageView linYes;

  @NonNull
  public final LinearLayout lineGroup;

  @NonNull
  public final ImageView lineImg;

  @NonNull
  public final RelativeLayout lineMenuGroup;

  @NonNull
  public final TextView lineMenuText;

  @NonNull
  public final ImageView lineNo;

  @NonNull
  public final FrameLayout lineNoFl;

  @NonNull
  public final FrameLayout lineYesFl;

  @NonNull
  public final FrameLayout menuChildDetailGroup;

  @NonNull
  public final TextView menuReset;

  @NonNull
  public final TextView radioText;

  @NonNull
  public final FrameLayout ratioGroup;

  @NonNull
  public final RelativeLayout ratioImg;

  @NonNull
  public final RelativeLayout ratioMenuGroup;

  /**
   * bind only finds this RecyclerView and sets neither an adapter nor a layout manager, so it
   * shows no items until a caller supplies both.
   */
  @NonNull
  public final RecyclerView ratioMenuRecycler;

  @NonNull
  public final TextView ratioMenuText;

  @NonNull
  public final RelativeLayout saturationGroup;

  @NonNull
  public final ImageView saturationImg;

  @NonNull
  public final FrameLayout saturationMenuGroup;

  @NonNull
  public final TextView saturationMenuText;

  @NonNull
  public final FXNRScaleView saturationProgressView;

  @NonNull
  public final ImageView templateAuto;

  @NonNull
  public final FrameLayout templateGroup;

  @NonNull
  public final ImageView templateImg;

  @NonNull
  public final ImageView templateLamp;

  @NonNull
  public final RelativeLayout templateMenuGroup;

  @NonNull
  public final TextView templateMenuText;

  @NonNull
  public final ImageView templateSun;

  /**
   * The parameter order must match the argument order in bind's constructor call. Many
   * neighbouring parameters share a type, such as runs of ImageView or FrameLayout, so swapping
   * two would still compile but would put views into the wrong fields.
   */
  private FxnrCameraAdjustMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childButtonGroup, @NonNull RelativeLayout contrastGroup,
      @NonNull ImageView contrastImg, @NonNull FrameLayout contrastMenuGroup,
      @NonNull TextView contrastMenuText, @NonNull FXNRScaleView contrastProgressView,
      @NonNull RelativeLayout exposureGroup, @NonNull ImageView exposureImg,
      @NonNull TextView exposureMenuText, @NonNull FrameLayout lightMenuGroup,
      @NonNull FXNRScaleView lightProgressView, @NonNull ImageView linYes,
      @NonNull LinearLayout lineGroup, @NonNull ImageView lineImg,
      @NonNull RelativeLayout lineMenuGroup, @NonNull TextView lineMenuText,
      @NonNull ImageView lineNo, @NonNull FrameLayout lineNoFl, @NonNull FrameLayout lineYesFl,
      @NonNull FrameLayout menuChildDetailGroup, @NonNull TextView menuReset,
      @NonNull TextView radioText, @NonNull FrameLayout ratioGroup,
      @NonNull RelativeLayout ratioImg, @NonNull RelativeLayout ratioMenuGroup,
      @NonNull RecyclerView ratioMenuRecycler, @NonNull TextView ratioMenuText,
      @NonNull RelativeLayout saturationGroup, @NonNull ImageView saturationImg,
      @NonNull FrameLayout saturationMenuGroup, @NonNull TextView saturationMenuText,
      @NonNull FXNRScaleView saturationProgressView, @NonNull ImageView templateAuto,
      @NonNull FrameLayout templateGroup, @NonNull ImageView templateImg,
      @NonNull ImageView templateLamp, @NonNull RelativeLayout templateMenuGroup,
      @NonNull TextView templateMenuText, @NonNull ImageView templateSun) {
    // The constructor only assigns fields and does no checking; the non-null guarantee comes from
    // bind's lookups.
    this.rootView = rootView;
    this.childButtonGroup = childButtonGroup;
    this.contrastGroup = contrastGroup;
    this.contrastImg = contrastImg;
    this.contrastMenuGroup = contrastMenuGroup;
    this.contrastMenuText = contrastMenuText;
    this.contrastProgressView = contrastProgressView;
    this.exposureGroup = exposureGroup;
    this.exposureImg = exposureImg;
    this.exposureMenuText = exposureMenuText;
    this.lightMenuGroup = lightMenuGroup;
    this.lightProgressView = lightProgressView;
    this.linYes = linYes;
    this.lineGroup = lineGroup;
    this.lineImg = lineImg;
    this.lineMenuGroup = lineMenuGroup;
    this.lineMenuText = lineMenuText;
    this.lineNo = lineNo;
    this.lineNoFl = lineNoFl;
    this.lineYesFl = lineYesFl;
    this.menuChildDetailGroup = menuChildDetailGroup;
    this.menuReset = menuReset;
    this.radioText = radioText;
    this.ratioGroup = ratioGroup;
    this.ratioImg = ratioImg;
    this.ratioMenuGroup = ratioMenuGroup;
    this.ratioMenuRecycler = ratioMenuRecycler;
    this.ratioMenuText = ratioMenuText;
    this.saturationGroup = saturationGroup;
    this.saturationImg = saturationImg;
    this.saturationMenuGroup = saturationMenuGroup;
    this.saturationMenuText = saturationMenuText;
    this.saturationProgressView = saturationProgressView;
    this.templateAuto = templateAuto;
    this.templateGroup = templateGroup;
    this.templateImg = templateImg;
    this.templateLamp = templateLamp;
    this.templateMenuGroup = templateMenuGroup;
    this.templateMenuText = templateMenuText;
    this.templateSun = templateSun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, which is also childButtonGroup.
    return rootView;
  }

  @NonNull
  public static FxnrCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxnrCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // the parent, while a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fxnr_camera_adjust_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The view is added before bind runs,
      // so a failed lookup leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxnrCameraAdjustMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break jumps past the return at the end of this block to the throw, with id still set to
    // the lookup that failed.
    missingId: {
      // The root view itself serves as the child button group.
      LinearLayout childButtonGroup = (LinearLayout) rootView;

      // The lookup order decides which id is reported. For example, if both contrast_group and
      // template_sun are missing, the break happens at contrast_group and only that name appears
      // in the message.
      id = R.id.contrast_group;
      RelativeLayout contrastGroup = ViewBindings.findChildViewById(rootView, id);
      if (contrastGroup == null) {
        break missingId;
      }

      id = R.id.contrast_img;
      ImageView contrastImg = ViewBindings.findChildViewById(rootView, id);
      if (contrastImg == null) {
        break missingId;
      }

      id = R.id.contrast_menu_group;
      FrameLayout contrastMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (contrastMenuGroup == null) {
        break missingId;
      }

      id = R.id.contrast_menu_text;
      TextView contrastMenuText = ViewBindings.findChildViewById(rootView, id);
      if (contrastMenuText == null) {
        break missingId;
      }

      id = R.id.contrast_progress_view;
      FXNRScaleView contrastProgressView = ViewBindings.findChildViewById(rootView, id);
      if (contrastProgressView == null) {
        break missingId;
      }

      id = R.id.exposure_group;
      RelativeLayout exposureGroup = ViewBindings.findChildViewById(rootView, id);
      if (exposureGroup == null) {
        break missingId;
      }

      id = R.id.exposure_img;
      ImageView exposureImg = ViewBindings.findChildViewById(rootView, id);
      if (exposureImg == null) {
        break missingId;
      }

      id = R.id.exposure_menu_text;
      TextView exposureMenuText = ViewBindings.findChildViewById(rootView, id);
      if (exposureMenuText == null) {
        break missingId;
      }

      id = R.id.light_menu_group;
      FrameLayout lightMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightMenuGroup == null) {
        break missingId;
      }

      id = R.id.light_progress_view;
      FXNRScaleView lightProgressView = ViewBindings.findChildViewById(rootView, id);
      if (lightProgressView == null) {
        break missingId;
      }

      id = R.id.lin_yes;
      ImageView linYes = ViewBindings.findChildViewById(rootView, id);
      if (linYes == null) {
        break missingId;
      }

      id = R.id.line_group;
      LinearLayout lineGroup = ViewBindings.findChildViewById(rootView, id);
      if (lineGroup == null) {
        break missingId;
      }

      id = R.id.line_img;
      ImageView lineImg = ViewBindings.findChildViewById(rootView, id);
      if (lineImg == null) {
        break missingId;
      }

      id = R.id.line_menu_group;
      RelativeLayout lineMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (lineMenuGroup == null) {
        break missingId;
      }

      id = R.id.line_menu_text;
      TextView lineMenuText = ViewBindings.findChildViewById(rootView, id);
      if (lineMenuText == null) {
        break missingId;
      }

      id = R.id.line_no;
      ImageView lineNo = ViewBindings.findChildViewById(rootView, id);
      if (lineNo == null) {
        break missingId;
      }

      id = R.id.line_no_fl;
      FrameLayout lineNoFl = ViewBindings.findChildViewById(rootView, id);
      if (lineNoFl == null) {
        break missingId;
      }

      id = R.id.line_yes_fl;
      FrameLayout lineYesFl = ViewBindings.findChildViewById(rootView, id);
      if (lineYesFl == null) {
        break missingId;
      }

      id = R.id.menu_child_detail_group;
      FrameLayout menuChildDetailGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuChildDetailGroup == null) {
        break missingId;
      }

      id = R.id.menu_reset;
      TextView menuReset = ViewBindings.findChildViewById(rootView, id);
      if (menuReset == null) {
        break missingId;
      }

      id = R.id.radio_text;
      TextView radioText = ViewBindings.findChildViewById(rootView, id);
      if (radioText == null) {
        break missingId;
      }

      id = R.id.ratio_group;
      FrameLayout ratioGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratioGroup == null) {
        break missingId;
      }

      id = R.id.ratio_img;
      RelativeLayout ratioImg = ViewBindings.findChildViewById(rootView, id);
      if (ratioImg == null) {
        break missingId;
      }

      id = R.id.ratio_menu_group;
      RelativeLayout ratioMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratioMenuGroup == null) {
        break missingId;
      }

      // Like every lookup here, this one searches below rootView only. Matching ids in other parts
      // of the window are never seen.
      id = R.id.ratio_menu_recycler;
      RecyclerView ratioMenuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ratioMenuRecycler == null) {
        break missingId;
      }

      id = R.id.ratio_menu_text;
      TextView ratioMenuText = ViewBindings.findChildViewById(rootView, id);
      if (ratioMenuText == null) {
        break missingId;
      }

      id = R.id.saturation_group;
      RelativeLayout saturationGroup = ViewBindings.findChildViewById(rootView, id);
      if (saturationGroup == null) {
        break missingId;
      }

      id = R.id.saturation_img;
      ImageView saturationImg = ViewBindings.findChildViewById(rootView, id);
      if (saturationImg == null) {
        break missingId;
      }

      id = R.id.saturation_menu_group;
      FrameLayout saturationMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (saturationMenuGroup == null) {
        break missingId;
      }

      id = R.id.saturation_menu_text;
      TextView saturationMenuText = ViewBindings.findChildViewById(rootView, id);
      if (saturationMenuText == null) {
        break missingId;
      }

      id = R.id.saturation_progress_view;
      FXNRScaleView saturationProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saturationProgressView == null) {
        break missingId;
      }

      id = R.id.template_auto;
      ImageView templateAuto = ViewBindings.findChildViewById(rootView, id);
      if (templateAuto == null) {
        break missingId;
      }

      id = R.id.template_group;
      FrameLayout templateGroup = ViewBindings.findChildViewById(rootView, id);
      if (templateGroup == null) {
        break missingId;
      }

      id = R.id.template_img;
      ImageView templateImg = ViewBindings.findChildViewById(rootView, id);
      if (templateImg == null) {
        break missingId;
      }

      id = R.id.template_lamp;
      ImageView templateLamp = ViewBindings.findChildViewById(rootView, id);
      if (templateLamp == null) {
        break missingId;
      }

      id = R.id.template_menu_group;
      RelativeLayout templateMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (templateMenuGroup == null) {
        break missingId;
      }

      id = R.id.template_menu_text;
      TextView templateMenuText = ViewBindings.findChildViewById(rootView, id);
      if (templateMenuText == null) {
        break missingId;
      }

      id = R.id.template_sun;
      ImageView templateSun = ViewBindings.findChildViewById(rootView, id);
      if (templateSun == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as the root and once already cast as childButtonGroup,
      // so both fields refer to one object.
      return new FxnrCameraAdjustMenuBinding((LinearLayout) rootView, childButtonGroup,
          contrastGroup, contrastImg, contrastMenuGroup, contrastMenuText, contrastProgressView,
          exposureGroup, exposureImg, exposureMenuText, lightMenuGroup, lightProgressView, linYes,
          lineGroup, lineImg, lineMenuGroup, lineMenuText, lineNo, lineNoFl, lineYesFl,
          menuChildDetailGroup, menuReset, radioText, ratioGroup, ratioImg, ratioMenuGroup,
          ratioMenuRecycler, ratioMenuText, saturationGroup, saturationImg, saturationMenuGroup,
          saturationMenuText, saturationProgressView, templateAuto, templateGroup, templateImg,
          templateLamp, templateMenuGroup, templateMenuText, templateSun);
    }
    // getResourceName turns the stored integer id into its full "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, so callers that catch only ClassCastException or
    // IllegalStateException will not catch a missing-view failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
