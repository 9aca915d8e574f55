/*
 * Wraps the views of the ccd_area_layout resource in one object, with a final, typed field for
 * each view. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or pass an already inflated root to bind directly. bind looks up each of the
 * 24 child views by id and stops at the first one that is absent, so every instance it returns has
 * all its fields set. getRoot hands back the ConstraintLayout that all of those children sit
 * under.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.PhotoAnimationView;

/**
 * Holds only view references. It sets no listener and changes no view, so callers add any
 * behaviour through the public fields themselves.
 */
public final class CcdAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout backLl;

  @NonNull
  public final ImageView backSelectIv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView cameraBtn;

  @NonNull
  public final FrameLayout cameraBtnBg;

  /**
   * bind finds this PhotoAnimationView under R.id.cameraPic and the variable's type sets the cast.
   * A view of another class under that id throws ClassCastException instead of giving null.
   */
  @NonNull
  public final PhotoAnimationView cameraPic;

  @NonNull
  public final ImageView camreaListBtn;

  @NonNull
  public final FrameLayout camreaListFl;

  @NonNull
  public final LinearLayout frontBackLl;

  @NonNull
  public final LinearLayout frontLl;

  @NonNull
  public final ImageView frontSelectIv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView lampBtn;

  @NonNull
  public final LinearLayout leftOval;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final FrameLayout photoListBtn;

  @NonNull
  public final ConstraintLayout rightOval;

  @NonNull
  public final LinearLayout scaleBgLl;

  @NonNull
  public final TextView scaleT;

  @NonNull
  public final TextView scaleW;

  @NonNull
  public final ImageView selectBtn;

  @NonNull
  public final LinearLayout timeLl;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView timerBtn;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has succeeded. The constructor stores the references as given, without checking them
   * again.
   */
  private CcdAreaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout backLl,
      @NonNull ImageView backSelectIv, @NonNull ImageView bgIv, @NonNull ImageView cameraBtn,
      @NonNull FrameLayout cameraBtnBg, @NonNull PhotoAnimationView cameraPic,
      @NonNull ImageView camreaListBtn, @NonNull FrameLayout camreaListFl,
      @NonNull LinearLayout frontBackLl, @NonNull LinearLayout frontLl,
      @NonNull ImageView frontSelectIv, @NonNull Guideline guideline, @NonNull ImageView lampBtn,
      @NonNull LinearLayout leftOval, @NonNull ImageView menuBtn,
      @NonNull FrameLayout photoListBtn, @NonNull ConstraintLayout rightOval,
      @NonNull LinearLayout scaleBgLl, @NonNull TextView scaleT, @NonNull TextView scaleW,
      @NonNull ImageView selectBtn, @NonNull LinearLayout timeLl, @NonNull TextView timeText,
      @NonNull ImageView timerBtn) {
    this.rootView = rootView;
    this.backLl = backLl;
    this.backSelectIv = backSelectIv;
    this.bgIv = bgIv;
    this.cameraBtn = cameraBtn;
    this.cameraBtnBg = cameraBtnBg;
    this.cameraPic = cameraPic;
    this.camreaListBtn = camreaListBtn;
    this.camreaListFl = camreaListFl;
    this.frontBackLl = frontBackLl;
    this.frontLl = frontLl;
    this.frontSelectIv = frontSelectIv;
    this.guideline = guideline;
    this.lampBtn = lampBtn;
    this.leftOval = leftOval;
    this.menuBtn = menuBtn;
    this.photoListBtn = photoListBtn;
    this.rightOval = rightOval;
    this.scaleBgLl = scaleBgLl;
    this.scaleT = scaleT;
    this.scaleW = scaleW;
    this.selectBtn = selectBtn;
    this.timeLl = timeLl;
    this.timeText = timeText;
    this.timerBtn = timerBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then makes no LayoutParams from the layout_ attributes
   * on the root, so the root gets them only when some parent adds it later.
   */
  @NonNull
  public static CcdAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so it can build LayoutParams. The inflater is always told not
   * to attach, so it returns the layout's own root rather than parent, and bind needs that root.
   * Attaching is done by hand with addView instead, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static CcdAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ccd_area_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any root whose subtree holds all the required ids, for example one inflated elsewhere
   * from ccd_area_layout. The root itself is not one of the 24 looked-up views.
   */
  @NonNull
  public static CcdAreaLayoutBinding bind(@NonNull View rootView) {
    // id is written just before each lookup. After a break it therefore still holds the id of the
    // view that was not found.
    int id;
    // Labeled block: a null from any lookup breaks out to the throw below and skips the
    // constructor. Reaching the return inside means all 24 lookups found a view.
    missingId: {
      id = R.id.back_ll;
      RelativeLayout backLl = ViewBindings.findChildViewById(rootView, id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.back_select_iv;
      ImageView backSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (backSelectIv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.cameraBtn;
      ImageView cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.camera_btn_bg;
      FrameLayout cameraBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtnBg == null) {
        break missingId;
      }

      id = R.id.cameraPic;
      PhotoAnimationView cameraPic = ViewBindings.findChildViewById(rootView, id);
      if (cameraPic == null) {
        break missingId;
      }

      id = R.id.camreaListBtn;
      ImageView camreaListBtn = ViewBindings.findChildViewById(rootView, id);
      if (camreaListBtn == null) {
        break missingId;
      }

      id = R.id.camreaListFl;
      FrameLayout camreaListFl = ViewBindings.findChildViewById(rootView, id);
      if (camreaListFl == null) {
        break missingId;
      }

      id = R.id.front_back_ll;
      LinearLayout frontBackLl = ViewBindings.findChildViewById(rootView, id);
      if (frontBackLl == null) {
        break missingId;
      }

      id = R.id.front_ll;
      LinearLayout frontLl = ViewBindings.findChildViewById(rootView, id);
      if (frontLl == null) {
        break missingId;
      }

      id = R.id.front_select_iv;
      ImageView frontSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (frontSelectIv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lampBtn;
      ImageView lampBtn = ViewBindings.findChildViewById(rootView, id);
      if (lampBtn == null) {
        break missingId;
      }

      id = R.id.leftOval;
      LinearLayout leftOval = ViewBindings.findChildViewById(rootView, id);
      if (leftOval == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.photoListBtn;
      FrameLayout photoListBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoListBtn == null) {
        break missingId;
      }

      id = R.id.rightOval;
      ConstraintLayout rightOval = ViewBindings.findChildViewById(rootView, id);
      if (rightOval == null) {
        break missingId;
      }

      id = R.id.scale_bg_ll;
      LinearLayout scaleBgLl = ViewBindings.findChildViewById(rootView, id);
      if (scaleBgLl == null) {
        break missingId;
      }

      id = R.id.scale_t;
      TextView scaleT = ViewBindings.findChildViewById(rootView, id);
      if (scaleT == null) {
        break missingId;
      }

      id = R.id.scale_w;
      TextView scaleW = ViewBindings.findChildViewById(rootView, id);
      if (scaleW == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      ImageView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.time_ll;
      LinearLayout timeLl = ViewBindings.findChildViewById(rootView, id);
      if (timeLl == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.timerBtn;
      ImageView timerBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerBtn == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens only after all the child lookups have passed.
      // A root of another class therefore throws ClassCastException here, not during the lookups.
      return new CcdAreaLayoutBinding((ConstraintLayout) rootView, backLl, backSelectIv, bgIv,
          cameraBtn, cameraBtnBg, cameraPic, camreaListBtn, camreaListFl, frontBackLl, frontLl,
          frontSelectIv, guideline, lampBtn, leftOval, menuBtn, photoListBtn, rightOval, scaleBgLl,
          scaleT, scaleW, selectBtn, timeLl, timeText, timerBtn);
    }
    // getResourceName turns the int id into a name of the form package:type/entry, so the message
    // names an entry such as back_select_iv instead of a number. Lookups run in field order, so
    // when several views are absent only the first one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise made by bind and by
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
