/*
 * Binds the splice_bitmap_corp_layout layout: inflate builds the view tree and hands its root to
 * bind. bind looks up six child views by id in field order and throws with the resource name of
 * the first one missing. The root ConstraintLayout is not looked up. The root field and getRoot
 * both refer to the view passed to bind.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.StatusBarLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.CropImageView;

public final class SpliceBitmapCorpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView platteBtn;

  /**
   * Same object as rootView, not a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView save;

  @NonNull
  public final StatusBarLayout topBar;

  private SpliceBitmapCorpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBarBack, @NonNull CropImageView cropImageView,
      @NonNull FrameLayout frame, @NonNull TextView platteBtn, @NonNull ConstraintLayout root,
      @NonNull TextView save, @NonNull StatusBarLayout topBar) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.cropImageView = cropImageView;
    this.frame = frame;
    this.platteBtn = platteBtn;
    this.root = root;
    this.save = save;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpliceBitmapCorpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpliceBitmapCorpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, while attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.splice_bitmap_corp_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpliceBitmapCorpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the id that was not found,
    // so the error below can name it.
    missingId: {
      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.platteBtn;
      TextView platteBtn = ViewBindings.findChildViewById(rootView, id);
      if (platteBtn == null) {
        break missingId;
      }

      // Taken by casting rootView, so this step cannot trigger the missing-view error; a root that
      // is not a ConstraintLayout throws ClassCastException here, before save and top_bar are
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.top_bar;
      StatusBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views; rootView is passed twice, as
      // the private root and as the public root field.
      return new SpliceBitmapCorpLayoutBinding((ConstraintLayout) rootView, actionBarBack,
          cropImageView, frame, platteBtn, root, save, topBar);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message
    // for the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
