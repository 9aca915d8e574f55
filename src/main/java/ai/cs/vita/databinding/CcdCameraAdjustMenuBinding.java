/*
 * Binds the ccd_camera_adjust_menu layout, whose root is a LinearLayout, into an object with one
 * final field for each view. Both inflate overloads lead into bind. bind first casts the root,
 * then looks up 18 children by id and throws on the first one that is absent. The root is stored
 * twice: as rootView behind getRoot and as the public childButtonGroup, so those two are the same
 * object.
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

import com.tc.rm.widget.CCDScaleView;

public final class CcdCameraAdjustMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself. Anything set through this field, such
   * as visibility or padding, therefore applies to the whole menu layout.
   */
  @NonNull
  public final LinearLayout childButtonGroup;

  /**
   * bind finds contrast, light and saturation each as a CCDScaleView by id, with the cast set by
   * the variable's type. A view of a different class under one of those ids throws
   * ClassCastException in bind.
   */
  @NonNull
  public final CCDScaleView contrastProgressView;

  @NonNull
  public final CCDScaleView lightProgressView;

  @NonNull
  public final ImageView linYes;

  @NonNull
  public final LinearLayout lineGroup;

  @NonNull
  public final ImageView lineNo;

  @NonNull
  public final FrameLayout lineNoFl;

  @NonNull
  public final FrameLayout lineYesFl;

  @NonNull
  public final FrameLayout menuChildDetailGroup;

  @NonNull
  public final LinearLayout menuGroup;

  /**
   * Returned without an adapter or layout manager, like ratioMenuRecycler. A RecyclerView shows no
   * items until its owner sets both.
   */
  @NonNull
  public final RecyclerView menuGroupRecycler;

  @NonNull
  public final ImageView menuReset;

  @NonNull
  public final RecyclerView ratioMenuRecycler;

  @NonNull
  public final CCDScaleView saturationProgressView;

  @NonNull
  public final ImageView templateAuto;

  @NonNull
  public final FrameLayout templateGroup;

  @NonNull
  public final ImageView templateLamp;

  @NonNull
  public final ImageView templateSun;

  @NonNull
  public final TextView templateText;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has passed.
   * rootView and childButtonGroup arrive here as the same object.
   */
  private CcdCameraAdjustMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childButtonGroup, @NonNull CCDScaleView contrastProgressView,
      @NonNull CCDScaleView lightProgressView, @NonNull ImageView linYes,
      @NonNull LinearLayout lineGroup, @NonNull ImageView lineNo, @NonNull FrameLayout lineNoFl,
      @NonNull FrameLayout lineYesFl, @NonNull FrameLayout menuChildDetailGroup,
      @NonNull LinearLayout menuGroup, @NonNull RecyclerView menuGroupRecycler,
      @NonNull ImageView menuReset, @NonNull RecyclerView ratioMenuRecycler,
      @NonNull CCDScaleView saturationProgressView, @NonNull ImageView templateAuto,
      @NonNull FrameLayout templateGroup, @NonNull ImageView templateLamp,
      @NonNull ImageView templateSun, @NonNull TextView templateText) {
    this.rootView = rootView;
    this.childButtonGroup = childButtonGroup;
    this.contrastProgressView = contrastProgressView;
    this.lightProgressView = lightProgressView;
    this.linYes = linYes;
    this.lineGroup = lineGroup;
    this.lineNo = lineNo;
    this.lineNoFl = lineNoFl;
    this.lineYesFl = lineYesFl;
    this.menuChildDetailGroup = menuChildDetailGroup;
    this.menuGroup = menuGroup;
    this.menuGroupRecycler = menuGroupRecycler;
    this.menuReset = menuReset;
    this.ratioMenuRecycler = ratioMenuRecycler;
    this.saturationProgressView = saturationProgressView;
    this.templateAuto = templateAuto;
    this.templateGroup = templateGroup;
    this.templateLamp = templateLamp;
    this.templateSun = templateSun;
    this.templateText = templateText;
  }

  /**
   * Returns the same LinearLayout instance that childButtonGroup holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater makes no LayoutParams from the root's layout_ attributes until
   * the root is added somewhere.
   */
  @NonNull
  public static CcdCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so it returns the menu root rather than parent.
   * When attachToParent is true, the root is added with addView instead, which needs a non-null
   * parent.
   */
  @NonNull
  public static CcdCameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ccd_camera_adjust_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a LinearLayout and a subtree holding the 18 required ids.
   */
  @NonNull
  public static CcdCameraAdjustMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException here, not the missing-view NullPointerException. The step sets no id,
      // because the root cannot be missing.
      LinearLayout childButtonGroup = (LinearLayout) rootView;

      // From here on, id is set before each lookup so that after a break it names the view that
      // came back null.
      id = R.id.contrast_progress_view;
      CCDScaleView contrastProgressView = ViewBindings.findChildViewById(rootView, id);
      if (contrastProgressView == null) {
        break missingId;
      }

      id = R.id.light_progress_view;
      CCDScaleView lightProgressView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.menu_group;
      LinearLayout menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menu_group_recycler;
      RecyclerView menuGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuGroupRecycler == null) {
        break missingId;
      }

      id = R.id.menu_reset;
      ImageView menuReset = ViewBindings.findChildViewById(rootView, id);
      if (menuReset == null) {
        break missingId;
      }

      id = R.id.ratio_menu_recycler;
      RecyclerView ratioMenuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ratioMenuRecycler == null) {
        break missingId;
      }

      id = R.id.saturation_progress_view;
      CCDScaleView saturationProgressView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.template_lamp;
      ImageView templateLamp = ViewBindings.findChildViewById(rootView, id);
      if (templateLamp == null) {
        break missingId;
      }

      id = R.id.template_sun;
      ImageView templateSun = ViewBindings.findChildViewById(rootView, id);
      if (templateSun == null) {
        break missingId;
      }

      id = R.id.template_text;
      TextView templateText = ViewBindings.findChildViewById(rootView, id);
      if (templateText == null) {
        break missingId;
      }

      // This second cast repeats the one made for childButtonGroup and cannot fail once that one
      // has passed.
      return new CcdCameraAdjustMenuBinding((LinearLayout) rootView, childButtonGroup,
          contrastProgressView, lightProgressView, linYes, lineGroup, lineNo, lineNoFl, lineYesFl,
          menuChildDetailGroup, menuGroup, menuGroupRecycler, menuReset, ratioMenuRecycler,
          saturationProgressView, templateAuto, templateGroup, templateLamp, templateSun,
          templateText);
    }
    // Reports the first absent id in lookup order, by name, for example a missing template_text as
    // its package:id/template_text resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
