/*
 * Wraps the ratio_recycler_item_layout resource, whose root is a single TextView also exposed as
 * ratioText, so bind needs no ID lookup.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class RatioRecyclerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ratioText;

  private RatioRecyclerItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static RatioRecyclerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ratio_recycler_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatioRecyclerItemLayoutBinding bind(@NonNull View rootView) {
    // Checks for null directly, since no lookup would fail first; the exception message is
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself; a root of any other class throws ClassCastException here.
    TextView ratioText = (TextView) rootView;

    return new RatioRecyclerItemLayoutBinding((TextView) rootView, ratioText);
  }
}
