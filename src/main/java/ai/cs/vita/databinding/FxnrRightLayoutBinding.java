/*
 * Binds the right-side control column: a lamp background, lamp button and text, an FXNRRollerView
 * held as scaleBtn, and a settings button. inflate creates the tree from the layout resource and
 * passes it to bind, which resolves each child and builds the binding only when all are present.
 * Unlike the other fields, fxnrRightLayout is the root itself, so that field and getRoot return
 * the same LinearLayout.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera_manager.fxnr.FXNRRollerView;

public final class FxnrRightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fxnrLampBg;

  /**
   * Same object as rootView; bind fills it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout fxnrRightLayout;

  @NonNull
  public final ImageView lampBtn;

  @NonNull
  public final TextView lampText;

  @NonNull
  public final FXNRRollerView scaleBtn;

  @NonNull
  public final ImageView settingBtn;

  private FxnrRightLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView fxnrLampBg,
      @NonNull LinearLayout fxnrRightLayout, @NonNull ImageView lampBtn,
      @NonNull TextView lampText, @NonNull FXNRRollerView scaleBtn,
      @NonNull ImageView settingBtn) {
    this.rootView = rootView;
    this.fxnrLampBg = fxnrLampBg;
    this.fxnrRightLayout = fxnrRightLayout;
    this.lampBtn = lampBtn;
    this.lampText = lampText;
    this.scaleBtn = scaleBtn;
    this.settingBtn = settingBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxnrRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxnrRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent while staying detached; it is added next, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fxnr_right_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxnrRightLayoutBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.fxnr_lamp_bg;
      ImageView fxnrLampBg = ViewBindings.findChildViewById(rootView, id);
      if (fxnrLampBg == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so this field is taken by casting the
      // root itself. It has no null check, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout fxnrRightLayout = (LinearLayout) rootView;

      id = R.id.lampBtn;
      ImageView lampBtn = ViewBindings.findChildViewById(rootView, id);
      if (lampBtn == null) {
        break missingId;
      }

      id = R.id.lampText;
      TextView lampText = ViewBindings.findChildViewById(rootView, id);
      if (lampText == null) {
        break missingId;
      }

      id = R.id.scaleBtn;
      FXNRRollerView scaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (scaleBtn == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      return new FxnrRightLayoutBinding((LinearLayout) rootView, fxnrLampBg, fxnrRightLayout,
          lampBtn, lampText, scaleBtn, settingBtn);
    }
    // For example, if scaleBtn is absent, id is R.id.scaleBtn here, the message names it, and
    // settingBtn is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
