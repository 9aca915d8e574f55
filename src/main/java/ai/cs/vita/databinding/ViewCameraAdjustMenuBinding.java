/*
 * Binds the view_camera_adjust_menu layout to typed fields, so callers reach its child views
 * without their own findViewById calls. Either inflate overload loads the layout and hands the
 * resulting root to bind. bind looks up each required child by ID in a fixed order and calls the
 * private constructor only when every lookup succeeds. The first missing view ends the lookups and
 * raises a NullPointerException naming that ID. The root LinearLayout is also exposed as
 * childButtonGroup, so both references point at one object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.ContrastScaleView;
import com.tc.rm.widget.LightScaleView;
import com.tc.rm.widget.SaturScaleView;

public final class ViewCameraAdjustMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout childButtonGroup;

  @NonNull
  public final LinearLayout contrastGroup;

  @NonNull
  public final ImageView contrastIcon;

  @NonNull
  public final FrameLayout contrastMenuGroup;

  @NonNull
  public final TextView contrastMenuText;

  /**
   * Custom widget type, so bind casts the found view to it; a view of another class under
   * contrast_progress_view makes bind fail with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final ContrastScaleView contrastProgressView;

  @NonNull
  public final LinearLayout exposureGroup;

  @NonNull
  public final ImageView exposureIcon;

  @NonNull
  public final TextView exposureMenuText;

  @NonNull
  public final FrameLayout lightMenuGroup;

  @NonNull
  public final LinearLayout lineMenuGroup;

  @NonNull
  public final ImageView lineMenuIcon;

  @NonNull
  public final TextView lineMenuText;

  @NonNull
  public final FrameLayout menuChildDetailGroup;

  @NonNull
  public final TextView menuReset;

  @NonNull
  public final LinearLayout ratioMenuGroup;

  @NonNull
  public final ImageView ratioMenuIcon;

  @NonNull
  public final RecyclerView ratioMenuRecycler;

  @NonNull
  public final TextView ratioMenuText;

  @NonNull
  public final SaturScaleView saturaionProgressView;

  @NonNull
  public final LinearLayout saturationGroup;

  @NonNull
  public final ImageView saturationIcon;

  @NonNull
  public final FrameLayout saturationMenuGroup;

  @NonNull
  public final TextView saturationMenuText;

  @NonNull
  public final LightScaleView scaleProgressView;

  @NonNull
  public final ImageView templateAuto;

  @NonNull
  public final FrameLayout templateGroup;

  @NonNull
  public final ImageView templateLamp;

  @NonNull
  public final LinearLayout templateMenuGroup;

  @NonNull
  public final ImageView templateMenuIcon;

  @NonNull
  public final TextView templateMenuText;

  @NonNull
  public final ImageView templateSun;

  private ViewCameraAdjustMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childButtonGroup, @NonNull LinearLayout contrastGroup,
      @NonNull ImageView contrastIcon, @NonNull FrameLayout contrastMenuGroup,
      @NonNull TextView contrastMenuText, @NonNull ContrastScaleView contrastProgressView,
      @NonNull LinearLayout exposureGroup, @NonNull ImageView exposureIcon,
      @NonNull TextView exposureMenuText, @NonNull FrameLayout lightMenuGroup,
      @NonNull LinearLayout lineMenuGroup, @NonNull ImageView lineMenuIcon,
      @NonNull TextView lineMenuText, @NonNull FrameLayout menuChildDetailGroup,
      @NonNull TextView menuReset, @NonNull LinearLayout ratioMenuGroup,
      @NonNull ImageView ratioMenuIcon, @NonNull RecyclerView ratioMenuRecycler,
      @NonNull TextView ratioMenuText, @NonNull SaturScaleView saturaionProgressView,
      @NonNull LinearLayout saturationGroup, @NonNull ImageView saturationIcon,
      @NonNull FrameLayout saturationMenuGroup, @NonNull TextView saturationMenuText,
      @NonNull LightScaleView scaleProgressView, @NonNull ImageView templateAuto,
      @NonNull FrameLayout templateGroup, @NonNull ImageView templateLamp,
      @NonNull LinearLayout templateMenuGroup, @NonNull ImageView templateMenuIcon,
      @NonNull TextView templateMenuText, @NonNull ImageView templateSun) {
    // Each argument goes to the field of the same name. Many parameters share a type, so a swapped
    // argument in bind's constructor call would still compile; the parameter order here must match
    // that call.
    this.rootView = rootView;
    this.childButtonGroup = childButtonGroup;
    this.contrastGroup = contrastGroup;
    this.contrastIcon = contrastIcon;
    this.contrastMenuGroup = contrastMenuGroup;
    this.contrastMenuText = contrastMenuText;
    this.contrastProgressView = contrastProgressView;
    this.exposureGroup = exposureGroup;
    this.exposureIcon = exposureIcon;
    this.exposureMenuText = exposureMenuText;
    this.lightMenuGroup = lightMenuGroup;
    this.lineMenuGroup = lineMenuGroup;
    this.lineMenuIcon = lineMenuIcon;
    this.lineMenuText = lineMenuText;
    this.menuChildDetailGroup = menuChildDetailGroup;
    this.menuReset = menuReset;
    this.ratioMenuGroup = ratioMenuGroup;
    this.ratioMenuIcon = ratioMenuIcon;
    this.ratioMenuRecycler = ratioMenuRecycler;
    this.ratioMenuText = ratioMenuText;
    this.saturaionProgressView = saturaionProgressView;
    this.saturationGroup = saturationGroup;
    this.saturationIcon = saturationIcon;
    this.saturationMenuGroup = saturationMenuGroup;
    this.saturationMenuText = saturationMenuText;
    this.scaleProgressView = scaleProgressView;
    this.templateAuto = templateAuto;
    this.templateGroup = templateGroup;
    this.templateLamp = templateLamp;
    this.templateMenuGroup = templateMenuGroup;
    this.templateMenuIcon = templateMenuIcon;
    this.templateMenuText = templateMenuText;
    this.templateSun = templateSun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.view_camera_adjust_menu, parent, false);
    if (attachToParent) {
      // addView without an index places the root after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraAdjustMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below, while full success
    // returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      // Taken by cast instead of a lookup because findChildViewById would not match the root; a
      // root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout childButtonGroup = (LinearLayout) rootView;

      // Lookups run in this order and stop at the first absence; if both contrast_group and
      // contrast_icon are missing, only contrast_group is reported.
      id = R.id.contrast_group;
      LinearLayout contrastGroup = ViewBindings.findChildViewById(rootView, id);
      if (contrastGroup == null) {
        break missingId;
      }

      id = R.id.contrast_icon;
      ImageView contrastIcon = ViewBindings.findChildViewById(rootView, id);
      if (contrastIcon == null) {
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
      ContrastScaleView contrastProgressView = ViewBindings.findChildViewById(rootView, id);
      if (contrastProgressView == null) {
        break missingId;
      }

      id = R.id.exposure_group;
      LinearLayout exposureGroup = ViewBindings.findChildViewById(rootView, id);
      if (exposureGroup == null) {
        break missingId;
      }

      id = R.id.exposure_icon;
      ImageView exposureIcon = ViewBindings.findChildViewById(rootView, id);
      if (exposureIcon == null) {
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

      id = R.id.line_menu_group;
      LinearLayout lineMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (lineMenuGroup == null) {
        break missingId;
      }

      id = R.id.line_menu_icon;
      ImageView lineMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineMenuIcon == null) {
        break missingId;
      }

      id = R.id.line_menu_text;
      TextView lineMenuText = ViewBindings.findChildViewById(rootView, id);
      if (lineMenuText == null) {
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

      id = R.id.ratio_menu_group;
      LinearLayout ratioMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratioMenuGroup == null) {
        break missingId;
      }

      id = R.id.ratio_menu_icon;
      ImageView ratioMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratioMenuIcon == null) {
        break missingId;
      }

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

      id = R.id.saturaion_progress_view;
      SaturScaleView saturaionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saturaionProgressView == null) {
        break missingId;
      }

      id = R.id.saturation_group;
      LinearLayout saturationGroup = ViewBindings.findChildViewById(rootView, id);
      if (saturationGroup == null) {
        break missingId;
      }

      id = R.id.saturation_icon;
      ImageView saturationIcon = ViewBindings.findChildViewById(rootView, id);
      if (saturationIcon == null) {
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

      id = R.id.scale_progress_view;
      LightScaleView scaleProgressView = ViewBindings.findChildViewById(rootView, id);
      if (scaleProgressView == null) {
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

      id = R.id.template_lamp;
      ImageView templateLamp = ViewBindings.findChildViewById(rootView, id);
      if (templateLamp == null) {
        break missingId;
      }

      id = R.id.template_menu_group;
      LinearLayout templateMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (templateMenuGroup == null) {
        break missingId;
      }

      id = R.id.template_menu_icon;
      ImageView templateMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (templateMenuIcon == null) {
        break missingId;
      }

      id = R.id.template_menu_text;
      TextView templateMenuText = ViewBindings.findChildViewById(rootView, id);
      if (templateMenuText == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local is non-null and the constructor call can run.
      id = R.id.template_sun;
      ImageView templateSun = ViewBindings.findChildViewById(rootView, id);
      if (templateSun == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and also passed as childButtonGroup, so
      // the binding holds it under two fields.
      return new ViewCameraAdjustMenuBinding((LinearLayout) rootView, childButtonGroup,
          contrastGroup, contrastIcon, contrastMenuGroup, contrastMenuText, contrastProgressView,
          exposureGroup, exposureIcon, exposureMenuText, lightMenuGroup, lineMenuGroup, lineMenuIcon,
          lineMenuText, menuChildDetailGroup, menuReset, ratioMenuGroup, ratioMenuIcon,
          ratioMenuRecycler, ratioMenuText, saturaionProgressView, saturationGroup, saturationIcon,
          saturationMenuGroup, saturationMenuText, scaleProgressView, templateAuto, templateGroup,
          templateLamp, templateMenuGroup, templateMenuIcon, templateMenuText, templateSun);
    }
    // Reached only through a break, when id still holds the ID of the first lookup that returned
    // null; getResourceName turns it into a package:type/entry string, such as the exposure_icon
    // entry if that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, so the failing ID can be
    // read directly from the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
