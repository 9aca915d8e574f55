/*
 * Binds the ixus_area_layout resource: a ConstraintLayout root holding thirteen child views,
 * mostly ImageView buttons, plus a PhotoAnimationView, an IXUSRollerView, a FrameLayout, a
 * RelativeLayout and one untyped View. Callers obtain an instance either through inflate, which
 * creates the tree and may attach it, or through bind on an existing root. bind checks all
 * thirteen ids in a fixed sequence, so a returned binding always has every field non-null. The
 * first absent id aborts binding with an exception naming it.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.PhotoAnimationView;
import com.tc.rm.camera_manager.ixus.IXUSRollerView;

public final class IxusAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraBtn;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View cameraBtnTop;

  /**
   * PhotoAnimationView and IXUSRollerView come from other packages of the app. Their behavior is
   * defined there, not in this binding.
   */
  @NonNull
  public final PhotoAnimationView cameraPic;

  @NonNull
  public final ImageView camreaListBtn;

  @NonNull
  public final RelativeLayout centerOval;

  @NonNull
  public final ImageView fontBtn;

  @NonNull
  public final ImageView lampBtn;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final FrameLayout photoListBtn;

  @NonNull
  public final IXUSRollerView scaleBtn;

  @NonNull
  public final ImageView selectBtn;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final ImageView timerBtn;

  /**
   * Many parameters share the ImageView type, so swapping two of them (e.g. fontBtn and lampBtn)
   * still compiles but binds the wrong views. Keep the argument order aligned with bind's
   * constructor call.
   */
  private IxusAreaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cameraBtn,
      @NonNull View cameraBtnTop, @NonNull PhotoAnimationView cameraPic,
      @NonNull ImageView camreaListBtn, @NonNull RelativeLayout centerOval,
      @NonNull ImageView fontBtn, @NonNull ImageView lampBtn, @NonNull ImageView menuBtn,
      @NonNull FrameLayout photoListBtn, @NonNull IXUSRollerView scaleBtn,
      @NonNull ImageView selectBtn, @NonNull ImageView settingBtn, @NonNull ImageView timerBtn) {
    this.rootView = rootView;
    this.cameraBtn = cameraBtn;
    this.cameraBtnTop = cameraBtnTop;
    this.cameraPic = cameraPic;
    this.camreaListBtn = camreaListBtn;
    this.centerOval = centerOval;
    this.fontBtn = fontBtn;
    this.lampBtn = lampBtn;
    this.menuBtn = menuBtn;
    this.photoListBtn = photoListBtn;
    this.scaleBtn = scaleBtn;
    this.selectBtn = selectBtn;
    this.settingBtn = settingBtn;
    this.timerBtn = timerBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxusAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxusAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the next step adds the root exactly
    // once, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ixus_area_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxusAreaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that was not found.
    int id;
    // Thirteen lookups run in this order and stop at the first failure. If only timerBtn is
    // missing, twelve lookups succeed before id is left at timerBtn and the block is exited.
    missingId: {
      id = R.id.cameraBtn;
      ImageView cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.cameraBtnTop;
      // A lookup typed as View accepts any view type carrying this id.
      View cameraBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtnTop == null) {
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

      id = R.id.centerOval;
      RelativeLayout centerOval = ViewBindings.findChildViewById(rootView, id);
      if (centerOval == null) {
        break missingId;
      }

      id = R.id.fontBtn;
      ImageView fontBtn = ViewBindings.findChildViewById(rootView, id);
      if (fontBtn == null) {
        break missingId;
      }

      id = R.id.lampBtn;
      ImageView lampBtn = ViewBindings.findChildViewById(rootView, id);
      if (lampBtn == null) {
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

      id = R.id.scaleBtn;
      IXUSRollerView scaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (scaleBtn == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      ImageView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.timerBtn;
      ImageView timerBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerBtn == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The arguments follow the constructor's
      // parameter order one to one.
      return new IxusAreaLayoutBinding((ConstraintLayout) rootView, cameraBtn, cameraBtnTop,
          cameraPic, camreaListBtn, centerOval, fontBtn, lampBtn, menuBtn, photoListBtn, scaleBtn,
          selectBtn, settingBtn, timerBtn);
    }
    // The exception message joins the fixed prefix with a "package:id/entry" name, such as one
    // ending in ":id/timerBtn" in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
