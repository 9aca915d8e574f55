/*
 * Binds the views of the ixus_camera_adjust_menu layout to typed final fields, so callers reach
 * each child without repeated lookups. Callers get an instance in one of two ways: inflate creates
 * the layout and passes its root to bind, or bind is called directly on a view tree that already
 * exists. bind looks up every required child in a fixed order and builds the object only when all
 * of them are found. The first absent id ends the search with a NullPointerException that names
 * it. The root LinearLayout is held privately, returned by getRoot, and also exposed as
 * childButtonGroup.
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

/**
 * The constructor is private, so instances come only from bind. Every public field is final and
 * set once, so a held binding keeps referring to the same view objects for its whole life.
 */
public final class IxusCameraAdjustMenuBinding implements ViewBinding {
  /**
   * Reached through getRoot. bind passes the same object for this field and for childButtonGroup,
   * so the two always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id. bind casts the root view itself into this field, so changes made through
   * it, such as visibility or padding, apply to the whole layout root.
   */
  @NonNull
  public final LinearLayout childButtonGroup;

  @NonNull
  public final FrameLayout contrastFrame;

  @NonNull
  public final LinearLayout contrastGroup;

  @NonNull
  public final ImageView contrastIcon;

  @NonNull
  public final FrameLayout contrastMenuGroup;

  @NonNull
  public final TextView contrastMenuText;

  @NonNull
  public final ContrastScaleView contrastProgressView;

  @NonNull
  public final FrameLayout exposureFrame;

  @NonNull
  public final LinearLayout exposureGroup;

  @NonNull
  public final ImageView exposureIcon;

  @NonNull
  public final TextView exposureMenuText;

  @NonNull
  public final FrameLayout lightMenuGroup;

  @NonNull
  public final ImageView linYes;

  @NonNull
  public final FrameLayout lineFrame;

  @NonNull
  public final FrameLayout lineGroup;

  @NonNull
  public final LinearLayout lineMenuGroup;

  @NonNull
  public final ImageView lineMenuIcon;

  @NonNull
  public final TextView lineMenuText;

  @NonNull
  public final ImageView lineNo;

  @NonNull
  public final FrameLayout menuChildDetailGroup;

  @NonNull
  public final TextView menuReset;

  @NonNull
  public final FrameLayout ratioGroup;

  @NonNull
  public final FrameLayout ratioMenuFrame;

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
  public final FrameLayout saturationFrame;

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
  public final FrameLayout templateMenuFrame;

  @NonNull
  public final LinearLayout templateMenuGroup;

  @NonNull
  public final ImageView templateMenuIcon;

  @NonNull
  public final TextView templateMenuText;

  @NonNull
  public final ImageView templateSun;

  /**
   * Stores references only and does no null checks of its own. The non-null promise on the fields
   * rests on bind calling this only after every lookup has succeeded. Many parameters share a
   * type, such as FrameLayout and ImageView, so the compiler cannot catch two same-typed arguments
   * passed in swapped order.
   */
  private IxusCameraAdjustMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childButtonGroup, @NonNull FrameLayout contrastFrame,
      @NonNull LinearLayout contrastGroup, @NonNull ImageView contrastIcon,
      @NonNull FrameLayout contrastMenuGroup, @NonNull TextView contrastMenuText,
      @NonNull ContrastScaleView contrastProgressView, @NonNull FrameLayout exposureFrame,
      @NonNull LinearLayout exposureGroup, @NonNull ImageView exposureIcon,
      @NonNull TextView exposureMenuText, @NonNull FrameLayout lightMenuGroup,
      @NonNull ImageView linYes, @NonNull FrameLayout lineFrame, @NonNull FrameLayout lineGroup,
      @NonNull LinearLayout lineMenuGroup, @NonNull ImageView lineMenuIcon,
      @NonNull TextView lineMenuText, @NonNull ImageView lineNo,
      @NonNull FrameLayout menuChildDetailGroup, @NonNull TextView menuReset,
      @NonNull FrameLayout ratioGroup, @NonNull FrameLayout ratioMenuFrame,
      @NonNull LinearLayout ratioMenuGroup, @NonNull ImageView ratioMenuIcon,
      @NonNull RecyclerView ratioMenuRecycler, @NonNull TextView ratioMenuText,
      @NonNull SaturScaleView saturaionProgressView, @NonNull FrameLayout saturationFrame,
      @NonNull LinearLayout saturationGroup, @NonNull ImageView saturationIcon,
      @NonNull FrameLayout saturationMenuGroup, @NonNull TextView saturationMenuText,
      @NonNull LightScaleView scaleProgressView, @NonNull ImageView templateAuto,
      @NonNull FrameLayout templateGroup, @NonNull ImageView templateLamp,
      @NonNull FrameLayout templateMenuFrame, @NonNull LinearLayout templateMenuGroup,
      @NonNull ImageView templateMenuIcon, @NonNull TextView templateMenuText,
      @NonNull ImageView templateSun) {
    this.rootView = rootView;
    this.childButtonGroup = childButtonGroup;
    this.contrastFrame = contrastFrame;
    this.contrastGroup = contrastGroup;
    this.contrastIcon = contrastIcon;
    this.contrastMenuGroup = contrastMenuGroup;
    this.contrastMenuText = contrastMenuText;
    this.contrastProgressView = contrastProgressView;
    this.exposureFrame = exposureFrame;
    this.exposureGroup = exposureGroup;
    this.exposureIcon = exposureIcon;
    this.exposureMenuText = exposureMenuText;
    this.lightMenuGroup = lightMenuGroup;
    this.linYes = linYes;
    this.lineFrame = lineFrame;
    this.lineGroup = lineGroup;
    this.lineMenuGroup = lineMenuGroup;
    this.lineMenuIcon = lineMenuIcon;
    this.lineMenuText = lineMenuText;
    this.lineNo = lineNo;
    this.menuChildDetailGroup = menuChildDetailGroup;
    this.menuReset = menuReset;
    this.ratioGroup = ratioGroup;
    this.ratioMenuFrame = ratioMenuFrame;
    this.ratioMenuGroup = ratioMenuGroup;
    this.ratioMenuIcon = ratioMenuIcon;
    this.ratioMenuRecycler = ratioMenuRecycler;
    this.ratioMenuText = ratioMenuText;
    this.saturaionProgressView = saturaionProgressView;
    this.saturationFrame = saturationFrame;
    this.saturationGroup = saturationGroup;
    this.saturationIcon = saturationIcon;
    this.saturationMenuGroup = saturationMenuGroup;
    this.saturationMenuText = saturationMenuText;
    this.scaleProgressView = scaleProgressView;
    this.templateAuto = templateAuto;
    this.templateGroup = templateGroup;
    this.templateLamp = templateLamp;
    this.templateMenuFrame = templateMenuFrame;
    this.templateMenuGroup = templateMenuGroup;
    this.templateMenuIcon = templateMenuIcon;
    this.templateMenuText = templateMenuText;
    this.templateSun = templateSun;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast. It returns
   * exactly the view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build LayoutParams for
   * the root. The returned view is not attached anywhere until the caller adds it.
   */
  @NonNull
  public static IxusCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxusCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies LayoutParams for the
    // root, and the returned view stays the layout root rather than the parent, which inflating
    // with attach set to true would return instead.
    View root = inflater.inflate(R.layout.ixus_camera_adjust_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout holding all the ids below, whether it came
   * from inflate or from an existing hierarchy.
   */
  @NonNull
  public static IxusCameraAdjustMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // A break leaves this block, skips the constructor, and lands on the throw below with id
    // holding the lookup that failed. A full pass returns from inside the block, so the code after
    // it runs only on failure.
    missingId: {
      // This cast comes before any id is recorded and has no null check. A root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view exception.
      LinearLayout childButtonGroup = (LinearLayout) rootView;

      id = R.id.contrast_frame;
      // findChildViewById searches beneath rootView and returns the generic view type. The
      // assignment casts it to the declared class, so a view with this id but a different class
      // throws ClassCastException rather than breaking out.
      FrameLayout contrastFrame = ViewBindings.findChildViewById(rootView, R.id.contrast_frame);
      if (contrastFrame == null) {
        // Example: if contrast_frame is absent, id still holds R.id.contrast_frame when this break
        // runs, and the message names contrast_frame. Later ids are never checked, so one call
        // reports only the first missing view.
        break missingId;
      }

      id = R.id.contrast_group;
      LinearLayout contrastGroup = ViewBindings.findChildViewById(rootView, R.id.contrast_group);
      if (contrastGroup == null) {
        break missingId;
      }

      id = R.id.contrast_icon;
      ImageView contrastIcon = ViewBindings.findChildViewById(rootView, R.id.contrast_icon);
      if (contrastIcon == null) {
        break missingId;
      }

      id = R.id.contrast_menu_group;
      FrameLayout contrastMenuGroup = ViewBindings.findChildViewById(rootView, R.id.contrast_menu_group);
      if (contrastMenuGroup == null) {
        break missingId;
      }

      id = R.id.contrast_menu_text;
      TextView contrastMenuText = ViewBindings.findChildViewById(rootView, R.id.contrast_menu_text);
      if (contrastMenuText == null) {
        break missingId;
      }

      id = R.id.contrast_progress_view;
      // The result is cast to ContrastScaleView. If the layout declares this id with another view
      // class, the call fails at this assignment.
      ContrastScaleView contrastProgressView = ViewBindings.findChildViewById(rootView, R.id.contrast_progress_view);
      if (contrastProgressView == null) {
        break missingId;
      }

      id = R.id.exposure_frame;
      FrameLayout exposureFrame = ViewBindings.findChildViewById(rootView, R.id.exposure_frame);
      if (exposureFrame == null) {
        break missingId;
      }

      id = R.id.exposure_group;
      LinearLayout exposureGroup = ViewBindings.findChildViewById(rootView, R.id.exposure_group);
      if (exposureGroup == null) {
        break missingId;
      }

      id = R.id.exposure_icon;
      ImageView exposureIcon = ViewBindings.findChildViewById(rootView, R.id.exposure_icon);
      if (exposureIcon == null) {
        break missingId;
      }

      id = R.id.exposure_menu_text;
      TextView exposureMenuText = ViewBindings.findChildViewById(rootView, R.id.exposure_menu_text);
      if (exposureMenuText == null) {
        break missingId;
      }

      id = R.id.light_menu_group;
      FrameLayout lightMenuGroup = ViewBindings.findChildViewById(rootView, R.id.light_menu_group);
      if (lightMenuGroup == null) {
        break missingId;
      }

      id = R.id.lin_yes;
      ImageView linYes = ViewBindings.findChildViewById(rootView, R.id.lin_yes);
      if (linYes == null) {
        break missingId;
      }

      id = R.id.line_frame;
      FrameLayout lineFrame = ViewBindings.findChildViewById(rootView, R.id.line_frame);
      if (lineFrame == null) {
        break missingId;
      }

      id = R.id.line_group;
      FrameLayout lineGroup = ViewBindings.findChildViewById(rootView, R.id.line_group);
      if (lineGroup == null) {
        break missingId;
      }

      id = R.id.line_menu_group;
      LinearLayout lineMenuGroup = ViewBindings.findChildViewById(rootView, R.id.line_menu_group);
      if (lineMenuGroup == null) {
        break missingId;
      }

      id = R.id.line_menu_icon;
      ImageView lineMenuIcon = ViewBindings.findChildViewById(rootView, R.id.line_menu_icon);
      if (lineMenuIcon == null) {
        break missingId;
      }

      id = R.id.line_menu_text;
      TextView lineMenuText = ViewBindings.findChildViewById(rootView, R.id.line_menu_text);
      if (lineMenuText == null) {
        break missingId;
      }

      id = R.id.line_no;
      ImageView lineNo = ViewBindings.findChildViewById(rootView, R.id.line_no);
      if (lineNo == null) {
        break missingId;
      }

      id = R.id.menu_child_detail_group;
      FrameLayout menuChildDetailGroup = ViewBindings.findChildViewById(rootView, R.id.menu_child_detail_group);
      if (menuChildDetailGroup == null) {
        break missingId;
      }

      id = R.id.menu_reset;
      TextView menuReset = ViewBindings.findChildViewById(rootView, R.id.menu_reset);
      if (menuReset == null) {
        break missingId;
      }

      id = R.id.ratio_group;
      FrameLayout ratioGroup = ViewBindings.findChildViewById(rootView, R.id.ratio_group);
      if (ratioGroup == null) {
        break missingId;
      }

      // This id is written in camel case, unlike its neighbours, so the layout must declare
      // exactly ratioMenuFrame for the lookup to succeed.
      id = R.id.ratioMenuFrame;
      FrameLayout ratioMenuFrame = ViewBindings.findChildViewById(rootView, R.id.ratioMenuFrame);
      if (ratioMenuFrame == null) {
        break missingId;
      }

      id = R.id.ratio_menu_group;
      LinearLayout ratioMenuGroup = ViewBindings.findChildViewById(rootView, R.id.ratio_menu_group);
      if (ratioMenuGroup == null) {
        break missingId;
      }

      id = R.id.ratio_menu_icon;
      ImageView ratioMenuIcon = ViewBindings.findChildViewById(rootView, R.id.ratio_menu_icon);
      if (ratioMenuIcon == null) {
        break missingId;
      }

      id = R.id.ratio_menu_recycler;
      // The recycler is only bound here. No adapter or layout manager is set, so the caller must
      // supply both before it shows items.
      RecyclerView ratioMenuRecycler = ViewBindings.findChildViewById(rootView, R.id.ratio_menu_recycler);
      if (ratioMenuRecycler == null) {
        break missingId;
      }

      id = R.id.ratio_menu_text;
      TextView ratioMenuText = ViewBindings.findChildViewById(rootView, R.id.ratio_menu_text);
      if (ratioMenuText == null) {
        break missingId;
      }

      // The id is spelled saturaion_progress_view, and the layout's id must match that spelling.
      // The field keeps the same spelling.
      id = R.id.saturaion_progress_view;
      SaturScaleView saturaionProgressView = ViewBindings.findChildViewById(rootView, R.id.saturaion_progress_view);
      if (saturaionProgressView == null) {
        break missingId;
      }

      id = R.id.saturation_frame;
      FrameLayout saturationFrame = ViewBindings.findChildViewById(rootView, R.id.saturation_frame);
      if (saturationFrame == null) {
        break missingId;
      }

      id = R.id.saturation_group;
      LinearLayout saturationGroup = ViewBindings.findChildViewById(rootView, R.id.saturation_group);
      if (saturationGroup == null) {
        break missingId;
      }

      id = R.id.saturation_icon;
      ImageView saturationIcon = ViewBindings.findChildViewById(rootView, R.id.saturation_icon);
      if (saturationIcon == null) {
        break missingId;
      }

      id = R.id.saturation_menu_group;
      FrameLayout saturationMenuGroup = ViewBindings.findChildViewById(rootView, R.id.saturation_menu_group);
      if (saturationMenuGroup == null) {
        break missingId;
      }

      id = R.id.saturation_menu_text;
      TextView saturationMenuText = ViewBindings.findChildViewById(rootView, R.id.saturation_menu_text);
      if (saturationMenuText == null) {
        break missingId;
      }

      id = R.id.scale_progress_view;
      // The id scale_progress_view backs the LightScaleView field. It is separate from the
      // lightMenuGroup FrameLayout bound earlier, so renaming either side means changing the
      // matching lookup.
      LightScaleView scaleProgressView = ViewBindings.findChildViewById(rootView, R.id.scale_progress_view);
      if (scaleProgressView == null) {
        break missingId;
      }

      id = R.id.template_auto;
      ImageView templateAuto = ViewBindings.findChildViewById(rootView, R.id.template_auto);
      if (templateAuto == null) {
        break missingId;
      }

      id = R.id.template_group;
      FrameLayout templateGroup = ViewBindings.findChildViewById(rootView, R.id.template_group);
      if (templateGroup == null) {
        break missingId;
      }

      id = R.id.template_lamp;
      ImageView templateLamp = ViewBindings.findChildViewById(rootView, R.id.template_lamp);
      if (templateLamp == null) {
        break missingId;
      }

      id = R.id.template_menu_frame;
      FrameLayout templateMenuFrame = ViewBindings.findChildViewById(rootView, R.id.template_menu_frame);
      if (templateMenuFrame == null) {
        break missingId;
      }

      id = R.id.template_menu_group;
      LinearLayout templateMenuGroup = ViewBindings.findChildViewById(rootView, R.id.template_menu_group);
      if (templateMenuGroup == null) {
        break missingId;
      }

      id = R.id.template_menu_icon;
      ImageView templateMenuIcon = ViewBindings.findChildViewById(rootView, R.id.template_menu_icon);
      if (templateMenuIcon == null) {
        break missingId;
      }

      id = R.id.template_menu_text;
      TextView templateMenuText = ViewBindings.findChildViewById(rootView, R.id.template_menu_text);
      if (templateMenuText == null) {
        break missingId;
      }

      // Last required lookup. Passing it means every lookup above succeeded and none of the locals
      // is null.
      id = R.id.template_sun;
      ImageView templateSun = ViewBindings.findChildViewById(rootView, R.id.template_sun);
      if (templateSun == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. The same cast already succeeded on this
      // object before the first lookup, so this one cannot fail.
      return new IxusCameraAdjustMenuBinding((LinearLayout) rootView, childButtonGroup,
          contrastFrame, contrastGroup, contrastIcon, contrastMenuGroup, contrastMenuText,
          contrastProgressView, exposureFrame, exposureGroup, exposureIcon, exposureMenuText,
          lightMenuGroup, linYes, lineFrame, lineGroup, lineMenuGroup, lineMenuIcon, lineMenuText,
          lineNo, menuChildDetailGroup, menuReset, ratioGroup, ratioMenuFrame, ratioMenuGroup,
          ratioMenuIcon, ratioMenuRecycler, ratioMenuText, saturaionProgressView, saturationFrame,
          saturationGroup, saturationIcon, saturationMenuGroup, saturationMenuText,
          scaleProgressView, templateAuto, templateGroup, templateLamp, templateMenuFrame,
          templateMenuGroup, templateMenuIcon, templateMenuText, templateSun);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in the form package:id/entry, for example ending in id/contrast_icon. If the id is not
    // found in the view's resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
