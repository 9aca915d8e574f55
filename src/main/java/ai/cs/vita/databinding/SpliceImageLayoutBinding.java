/*
 * Binds the splice_image_layout layout, whose root is itself an ImageView, so no child lookup is
 * needed. inflate builds the view and passes it to bind. bind checks it for null, casts it, and
 * stores it as both the private root and itemSplice, so getRoot and itemSplice return the same
 * view.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SpliceImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView itemSplice;

  private SpliceImageLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView itemSplice) {
    this.rootView = rootView;
    this.itemSplice = itemSplice;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpliceImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpliceImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters during inflation; attaching happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.splice_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpliceImageLayoutBinding bind(@NonNull View rootView) {
    // With no id lookup to fail, this explicit check is the only guard; a null view is reported
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the given view is not an ImageView.
    ImageView itemSplice = (ImageView) rootView;

    return new SpliceImageLayoutBinding((ImageView) rootView, itemSplice);
  }
}
