/*
 * Holds typed references to the views of the activity_photo_splice layout, so callers can reach
 * them without repeated lookups. Callers get an instance from one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or they call bind directly on a root that already
 * exists. bind resolves every child by ID before it builds the object, so a finished instance
 * never holds a null view. If any child is absent, bind throws an exception naming that ID. All
 * references are final and fixed at construction, and getRoot returns the same ConstraintLayout
 * that the main field points to.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.HugeRegionView;

/**
 * The constructor is private, so instances come only from bind. The ViewBinding contract is met
 * through getRoot.
 */
public final class ActivityPhotoSpliceBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, kept private and exposed only through getRoot. It is
   * the same object that main holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottomArea;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * This is the layout root itself rather than a child: bind casts rootView into it instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView modelFullBtn;

  @NonNull
  public final TextView modelZlBtn;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The declared type is HugeRegionView, so the view with this ID in the layout must be of that
   * class. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HugeRegionView overImage;

  @NonNull
  public final TextView save;

  @NonNull
  public final FrameLayout scrollContainer;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout topView;

  /**
   * The constructor only stores views that are already resolved. It makes no checks because bind
   * has verified every reference before calling it.
   */
  private ActivityPhotoSpliceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout bottomArea, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ConstraintLayout imageContainer, @NonNull ConstraintLayout main,
      @NonNull TextView modelFullBtn, @NonNull TextView modelZlBtn,
      @NonNull NestedScrollView nestedScrollView, @NonNull HugeRegionView overImage,
      @NonNull TextView save, @NonNull FrameLayout scrollContainer, @NonNull TextView tips,
      @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.back = back;
    this.bottomArea = bottomArea;
    this.horizontalScrollView = horizontalScrollView;
    this.imageContainer = imageContainer;
    this.main = main;
    this.modelFullBtn = modelFullBtn;
    this.modelZlBtn = modelZlBtn;
    this.nestedScrollView = nestedScrollView;
    this.overImage = overImage;
    this.save = save;
    this.scrollContainer = scrollContainer;
    this.tips = tips;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSpliceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSpliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached. Attaching happens separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_splice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSpliceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The ID is assigned before each lookup, so when a lookup returns null the break leaves id
      // holding exactly the missing view's ID.
      id = R.id.back;
      // findChildViewById searches the root's descendants, and the assignment casts the result to
      // the declared local type.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      RelativeLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // main comes from rootView rather than a lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, and only after the first four lookups have
      // passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.model_full_btn;
      TextView modelFullBtn = ViewBindings.findChildViewById(rootView, id);
      if (modelFullBtn == null) {
        break missingId;
      }

      id = R.id.model_zl_btn;
      TextView modelZlBtn = ViewBindings.findChildViewById(rootView, id);
      if (modelZlBtn == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.overImage;
      HugeRegionView overImage = ViewBindings.findChildViewById(rootView, id);
      if (overImage == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // This line is reached only when every lookup has found its view.
      return new ActivityPhotoSpliceBinding((ConstraintLayout) rootView, back, bottomArea,
          horizontalScrollView, imageContainer, main, modelFullBtn, modelZlBtn, nestedScrollView,
          overImage, save, scrollContainer, tips, topView);
    }
    // getResourceName turns the numeric id into its package:type/name form. Lookups run in the
    // order above, so if both back and tips are absent, back is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
