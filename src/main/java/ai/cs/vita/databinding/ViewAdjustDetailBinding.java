/*
 * Gives typed access to the fifteen child views of the view_adjust_detail layout, with a
 * FrameLayout as the root. Both inflate overloads inflate that layout and pass the root to bind.
 * bind checks the children one at a time in a fixed order and passes them all to the private
 * constructor. At the first child it cannot find, it stops and throws a NullPointerException that
 * names that child's resource ID. Several fields are of the library types GzScaleView,
 * GZTemplateView and RecyclerView, so bind also needs the view in the layout to be of each field's
 * type.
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

import com.tc.rm.widget.GZTemplateView;
import com.tc.rm.widget.GzScaleView;

public final class ViewAdjustDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GzScaleView contrastProgressView;

  @NonNull
  public final GzScaleView lightProgressView;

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
  public final RecyclerView ratioMenuRecycler;

  @NonNull
  public final GzScaleView saturationProgressView;

  @NonNull
  public final ImageView templateAuto;

  @NonNull
  public final FrameLayout templateGroup;

  @NonNull
  public final ImageView templateLamp;

  @NonNull
  public final GZTemplateView templateScaleView;

  @NonNull
  public final ImageView templateSun;

  @NonNull
  public final TextView templateText;

  /**
   * Takes the root plus all fifteen children, in the order bind finds them. Since bind is the only
   * caller and checks each one for null first, no field is ever null.
   */
  private ViewAdjustDetailBinding(@NonNull FrameLayout rootView,
      @NonNull GzScaleView contrastProgressView, @NonNull GzScaleView lightProgressView,
      @NonNull ImageView linYes, @NonNull LinearLayout lineGroup, @NonNull ImageView lineNo,
      @NonNull FrameLayout lineNoFl, @NonNull FrameLayout lineYesFl,
      @NonNull RecyclerView ratioMenuRecycler, @NonNull GzScaleView saturationProgressView,
      @NonNull ImageView templateAuto, @NonNull FrameLayout templateGroup,
      @NonNull ImageView templateLamp, @NonNull GZTemplateView templateScaleView,
      @NonNull ImageView templateSun, @NonNull TextView templateText) {
    this.rootView = rootView;
    this.contrastProgressView = contrastProgressView;
    this.lightProgressView = lightProgressView;
    this.linYes = linYes;
    this.lineGroup = lineGroup;
    this.lineNo = lineNo;
    this.lineNoFl = lineNoFl;
    this.lineYesFl = lineYesFl;
    this.ratioMenuRecycler = ratioMenuRecycler;
    this.saturationProgressView = saturationProgressView;
    this.templateAuto = templateAuto;
    this.templateGroup = templateGroup;
    this.templateLamp = templateLamp;
    this.templateScaleView = templateScaleView;
    this.templateSun = templateSun;
    this.templateText = templateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdjustDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached, so the caller is responsible for
    // placing getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdjustDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so it returns the layout root itself, which is what
    // bind must search under. When parent is given, it is used only for the layout parameters of
    // the inflated view.
    View root = inflater.inflate(R.layout.view_adjust_detail, parent, false);
    // Attaching happens after inflation so the root passed to bind stays the layout's root.
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdjustDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing child can be reported by name.
    int id;
    // Each lookup breaks out of this block as soon as it finds nothing. For example, if line_no is
    // absent, the four earlier lookups succeed, id is set to R.id.line_no, the break skips the
    // remaining ten lookups, and the exception names line_no.
    missingId: {
      id = R.id.contrast_progress_view;
      // findChildViewById searches the descendants of rootView, and the result is typed to the
      // variable it is assigned to, so no explicit cast is written.
      GzScaleView contrastProgressView = ViewBindings.findChildViewById(rootView, id);
      if (contrastProgressView == null) {
        break missingId;
      }

      id = R.id.light_progress_view;
      GzScaleView lightProgressView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ratio_menu_recycler;
      RecyclerView ratioMenuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ratioMenuRecycler == null) {
        break missingId;
      }

      id = R.id.saturation_progress_view;
      GzScaleView saturationProgressView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.template_scale_view;
      // If the view found under template_scale_view is not a GZTemplateView, assigning it here
      // throws ClassCastException rather than the missing-view NullPointerException.
      GZTemplateView templateScaleView = ViewBindings.findChildViewById(rootView, id);
      if (templateScaleView == null) {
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

      // The cast needs the layout's root to be a FrameLayout, the type that getRoot declares. Any
      // other root makes it throw ClassCastException.
      return new ViewAdjustDetailBinding((FrameLayout) rootView, contrastProgressView,
          lightProgressView, linYes, lineGroup, lineNo, lineNoFl, lineYesFl, ratioMenuRecycler,
          saturationProgressView, templateAuto, templateGroup, templateLamp, templateScaleView,
          templateSun, templateText);
    }
    // This line runs only after a break, so id is always the ID of the one lookup that returned
    // null. getResourceName turns that ID into a readable "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
