/*
 * Binds one time_style_select_pop_item_2_layout tree, keeping its FrameLayout root and the
 * item_select_1, item_select_2 and item_text children. Both inflate overloads end in bind. bind
 * checks those ids in order and calls the private constructor only when every one is found, so no
 * public field is ever null. The shape matches the other time style item bindings and differs only
 * in the layout resource.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.pop.time.TimeStyleView;

public final class TimeStyleSelectPopItem2LayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so any view class under item_select_1 is accepted. The other two fields must
   * match ImageView and TimeStyleView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View itemSelect1;

  @NonNull
  public final ImageView itemSelect2;

  @NonNull
  public final TimeStyleView itemText;

  private TimeStyleSelectPopItem2LayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View itemSelect1, @NonNull ImageView itemSelect2, @NonNull TimeStyleView itemText) {
    this.rootView = rootView;
    this.itemSelect1 = itemSelect1;
    this.itemSelect2 = itemSelect2;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStyleSelectPopItem2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStyleSelectPopItem2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent builds layout params without attaching. addView below does the attaching
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.time_style_select_pop_item_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStyleSelectPopItem2LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Checks run in field order, so with item_select_1 and item_text both missing, only
      // item_select_1 is named.
      id = R.id.item_select_1;
      View itemSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSelect1 == null) {
        break missingId;
      }

      id = R.id.item_select_2;
      ImageView itemSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (itemSelect2 == null) {
        break missingId;
      }

      id = R.id.item_text;
      TimeStyleView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The FrameLayout cast on the root happens here, after all three children are confirmed.
      return new TimeStyleSelectPopItem2LayoutBinding((FrameLayout) rootView, itemSelect1,
          itemSelect2, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
