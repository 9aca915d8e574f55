/*
 * Binds the palette_group_view_layout resource, whose root is a ConstraintLayout, to twenty public
 * view fields. bind looks up nineteen of them by ID in a fixed order and stops at the first absent
 * one, throwing with that ID's resource name. paletteMenuGroup is not looked up: it is the root
 * itself. Both inflate overloads end in bind, so every returned instance has all fields non-null,
 * and callers reach the whole tree through getRoot.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.PaletteView;
import com.tc.rm.widget.CameraTipsView;

public final class PaletteGroupViewLayoutBinding implements ViewBinding {
  /**
   * Same object as paletteMenuGroup, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paletteBack;

  @NonNull
  public final ImageView paletteCameraTake;

  @NonNull
  public final CameraTipsView paletteCameraTitle;

  @NonNull
  public final TextView paletteColorTitle;

  @NonNull
  public final TextView paletteColorValue;

  /**
   * Declared as plain View, so bind accepts a view of any class carrying the palette_guide_0 ID.
   */
  @NonNull
  public final View paletteGuide0;

  /**
   * Also a plain View: only the presence of the palette_guide_1 ID is checked, not its class.
   */
  @NonNull
  public final View paletteGuide1;

  @NonNull
  public final LinearLayout paletteGuide2;

  @NonNull
  public final ImageView paletteGuide3;

  @NonNull
  public final TextView paletteGuide4;

  @NonNull
  public final TextView paletteGuide5;

  @NonNull
  public final TextView paletteGuideButton;

  /**
   * A ConstraintLayout Group found by ID like the other children; if it is missing, binding fails
   * just as it would for a visible view.
   */
  @NonNull
  public final Group paletteGuideGroup;

  @NonNull
  public final TextView paletteLightTitle;

  @NonNull
  public final TextView paletteLightValue;

  /**
   * Not a child: bind assigns the root view here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout paletteMenuGroup;

  @NonNull
  public final ImageView paletteRefresh;

  @NonNull
  public final ImageView paletteStartGuideButton;

  @NonNull
  public final Space paletteTopSpace;

  @NonNull
  public final PaletteView paletteView;

  private PaletteGroupViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView paletteBack, @NonNull ImageView paletteCameraTake,
      @NonNull CameraTipsView paletteCameraTitle, @NonNull TextView paletteColorTitle,
      @NonNull TextView paletteColorValue, @NonNull View paletteGuide0,
      @NonNull View paletteGuide1, @NonNull LinearLayout paletteGuide2,
      @NonNull ImageView paletteGuide3, @NonNull TextView paletteGuide4,
      @NonNull TextView paletteGuide5, @NonNull TextView paletteGuideButton,
      @NonNull Group paletteGuideGroup, @NonNull TextView paletteLightTitle,
      @NonNull TextView paletteLightValue, @NonNull ConstraintLayout paletteMenuGroup,
      @NonNull ImageView paletteRefresh, @NonNull ImageView paletteStartGuideButton,
      @NonNull Space paletteTopSpace, @NonNull PaletteView paletteView) {
    this.rootView = rootView;
    this.paletteBack = paletteBack;
    this.paletteCameraTake = paletteCameraTake;
    this.paletteCameraTitle = paletteCameraTitle;
    this.paletteColorTitle = paletteColorTitle;
    this.paletteColorValue = paletteColorValue;
    this.paletteGuide0 = paletteGuide0;
    this.paletteGuide1 = paletteGuide1;
    this.paletteGuide2 = paletteGuide2;
    this.paletteGuide3 = paletteGuide3;
    this.paletteGuide4 = paletteGuide4;
    this.paletteGuide5 = paletteGuide5;
    this.paletteGuideButton = paletteGuideButton;
    this.paletteGuideGroup = paletteGuideGroup;
    this.paletteLightTitle = paletteLightTitle;
    this.paletteLightValue = paletteLightValue;
    this.paletteMenuGroup = paletteMenuGroup;
    this.paletteRefresh = paletteRefresh;
    this.paletteStartGuideButton = paletteStartGuideButton;
    this.paletteTopSpace = paletteTopSpace;
    this.paletteView = paletteView;
  }

  /**
   * Returns the ConstraintLayout that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static PaletteGroupViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies layout parameters during inflation. addView attaches the root
   * afterwards only if attachToParent is true, so a true flag needs a non-null parent. bind checks
   * the children either way.
   */
  @NonNull
  public static PaletteGroupViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.palette_group_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteGroupViewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so after a break it still holds the one that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the shared error path below, while full
    // success returns from inside it.
    missingId: {
      id = R.id.palette_back;
      // findChildViewById searches the views under rootView and returns the type of the receiving
      // variable. A view with this ID but of another class throws ClassCastException here instead
      // of reaching the null check.
      ImageView paletteBack = ViewBindings.findChildViewById(rootView, id);
      if (paletteBack == null) {
        break missingId;
      }

      id = R.id.palette_camera_take;
      ImageView paletteCameraTake = ViewBindings.findChildViewById(rootView, id);
      if (paletteCameraTake == null) {
        break missingId;
      }

      id = R.id.palette_camera_title;
      CameraTipsView paletteCameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteCameraTitle == null) {
        break missingId;
      }

      id = R.id.palette_color_title;
      TextView paletteColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteColorTitle == null) {
        break missingId;
      }

      id = R.id.palette_color_value;
      TextView paletteColorValue = ViewBindings.findChildViewById(rootView, id);
      if (paletteColorValue == null) {
        break missingId;
      }

      id = R.id.palette_guide_0;
      // Typed as View, so any class of view with this ID passes, and only its absence triggers the
      // break.
      View paletteGuide0 = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuide0 == null) {
        break missingId;
      }

      id = R.id.palette_guide_1;
      View paletteGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuide1 == null) {
        break missingId;
      }

      id = R.id.palette_guide_2;
      LinearLayout paletteGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuide2 == null) {
        break missingId;
      }

      id = R.id.palette_guide_3;
      ImageView paletteGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuide3 == null) {
        break missingId;
      }

      id = R.id.palette_guide_4;
      TextView paletteGuide4 = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuide4 == null) {
        break missingId;
      }

      id = R.id.palette_guide_5;
      TextView paletteGuide5 = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuide5 == null) {
        break missingId;
      }

      id = R.id.palette_guide_button;
      TextView paletteGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuideButton == null) {
        break missingId;
      }

      id = R.id.palette_guide_group;
      Group paletteGuideGroup = ViewBindings.findChildViewById(rootView, id);
      if (paletteGuideGroup == null) {
        break missingId;
      }

      id = R.id.palette_light_title;
      TextView paletteLightTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteLightTitle == null) {
        break missingId;
      }

      id = R.id.palette_light_value;
      TextView paletteLightValue = ViewBindings.findChildViewById(rootView, id);
      if (paletteLightValue == null) {
        break missingId;
      }

      // No lookup is done here. The root itself becomes the menu group, so this step cannot break,
      // and id keeps R.id.palette_light_value until the next assignment. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout paletteMenuGroup = (ConstraintLayout) rootView;

      id = R.id.palette_refresh;
      ImageView paletteRefresh = ViewBindings.findChildViewById(rootView, id);
      if (paletteRefresh == null) {
        break missingId;
      }

      id = R.id.palette_start_guide_button;
      ImageView paletteStartGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (paletteStartGuideButton == null) {
        break missingId;
      }

      id = R.id.palette_top_space;
      Space paletteTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (paletteTopSpace == null) {
        break missingId;
      }

      id = R.id.palette_view;
      // Last of the nineteen lookups; reaching the return below means every one of them succeeded.
      PaletteView paletteView = ViewBindings.findChildViewById(rootView, id);
      if (paletteView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and paletteMenuGroup point at
      // one object.
      return new PaletteGroupViewLayoutBinding((ConstraintLayout) rootView, paletteBack,
          paletteCameraTake, paletteCameraTitle, paletteColorTitle, paletteColorValue, paletteGuide0,
          paletteGuide1, paletteGuide2, paletteGuide3, paletteGuide4, paletteGuide5,
          paletteGuideButton, paletteGuideGroup, paletteLightTitle, paletteLightValue,
          paletteMenuGroup, paletteRefresh, paletteStartGuideButton, paletteTopSpace, paletteView);
    }
    // Example: if palette_refresh is missing, the lookups through palette_light_value succeed and
    // id is then set to R.id.palette_refresh. That lookup returns null, so the message ends with
    // that ID's resource name, and palette_start_guide_button, palette_top_space and palette_view
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
