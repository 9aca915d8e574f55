/*
 * Binds the views of the s5_camera_adjust_menu resource to typed fields: eighteen children looked
 * up by ID, plus the root. inflate builds the tree and passes it to bind. bind resolves each child
 * in a fixed order, stops at the first one it cannot find, and otherwise calls the private
 * constructor. The root LinearLayout is stored twice, as rootView and as childButtonGroup, so both
 * fields refer to the same object.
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

public final class S5CameraAdjustMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both constructor
   * arguments. Changes made through this field, such as visibility or padding, apply to the whole
   * menu.
   */
  @NonNull
  public final LinearLayout childButtonGroup;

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

  private S5CameraAdjustMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout childButtonGroup,
      @NonNull CCDScaleView contrastProgressView, @NonNull CCDScaleView lightProgressView,
      @NonNull ImageView linYes, @NonNull LinearLayout lineGroup, @NonNull ImageView lineNo,
      @NonNull FrameLayout lineNoFl, @NonNull FrameLayout lineYesFl,
      @NonNull FrameLayout menuChildDetailGroup, @NonNull LinearLayout menuGroup,
      @NonNull RecyclerView menuGroupRecycler, @NonNull ImageView menuReset,
      @NonNull RecyclerView ratioMenuRecycler, @NonNull CCDScaleView saturationProgressView,
      @NonNull ImageView templateAuto, @NonNull FrameLayout templateGroup,
      @NonNull ImageView templateLamp, @NonNull ImageView templateSun,
      @NonNull TextView templateText) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S5CameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no parent-derived layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S5CameraAdjustMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true. The parent is used only to build
    // layout parameters, and the explicit addView attaches the root, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.s5_camera_adjust_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S5CameraAdjustMenuBinding bind(@NonNull View rootView) {
    // The root view itself is the child button group.
    LinearLayout childButtonGroup = (LinearLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing-view check. id is read only after a break.
    int id;
    // Lookups run in the order of the constructor parameters, and each one writes its ID into id
    // first, so after a break id names the first missing view. For example, if lin_yes is absent,
    // the two progress views are found, the third lookup breaks, and the views after it are never
    // searched.
    missingId: {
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

      // childButtonGroup fills both the rootView and childButtonGroup parameters, which is why
      // getRoot and the public field return the same view.
      return new S5CameraAdjustMenuBinding(childButtonGroup, childButtonGroup,
          contrastProgressView, lightProgressView, linYes, lineGroup, lineNo, lineNoFl, lineYesFl,
          menuChildDetailGroup, menuGroup, menuGroupRecycler, menuReset, ratioMenuRecycler,
          saturationProgressView, templateAuto, templateGroup, templateLamp, templateSun,
          templateText);
    }
    // Converts the failing ID into its resource name so the exception message identifies which
    // view is missing from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers either get a fully populated binding or no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
