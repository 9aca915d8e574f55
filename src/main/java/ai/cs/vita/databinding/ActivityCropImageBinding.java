/*
 * Gives typed access to the activity_crop_image layout: a ConstraintLayout root plus seven views
 * found under it. These are a toolbar FrameLayout, a back ImageView, a CropImageView, a
 * bottom-panel LinearLayout and three TextViews for reset, rotate and save. Calls go from inflate
 * to bind to the private constructor. bind never returns a partial binding, so a caller can use
 * every field without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.CropImageView;

public final class ActivityCropImageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnRotate;

  @NonNull
  public final TextView btnSave;

  /**
   * If a view of another type sits under the cropImageView id, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout toolbar;

  private ActivityCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull ImageView btnBack, @NonNull TextView btnReset,
      @NonNull TextView btnRotate, @NonNull TextView btnSave, @NonNull CropImageView cropImageView,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnBack = btnBack;
    this.btnReset = btnReset;
    this.btnRotate = btnRotate;
    this.btnSave = btnSave;
    this.cropImageView = cropImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters here. Passing
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Seven lookups run in field order, from bottomPanel to toolbar, and id is overwritten before
    // each one. After a break, id therefore holds exactly the id that was not found. Example: if
    // btnRotate is absent, bottomPanel, btnBack and btnReset are found, then the btnRotate lookup
    // returns null. The exception names btnRotate, and btnSave, cropImageView and toolbar are
    // never searched.
    missingId: {
      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      TextView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCropImageBinding((ConstraintLayout) rootView, bottomPanel, btnBack,
          btnReset, btnRotate, btnSave, cropImageView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
