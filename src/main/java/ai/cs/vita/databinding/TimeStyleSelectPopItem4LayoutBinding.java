/*
 * Inflates or wraps the time_style_select_pop_item_4_layout view tree and keeps typed references
 * to its FrameLayout root and three child views. Both inflate overloads end in bind, which looks
 * up each child by ID in a fixed order and throws on the first one that is absent. Because a
 * binding is only built after every lookup succeeds, each public field is non-null for the life of
 * the instance.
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

public final class TimeStyleSelectPopItem4LayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View itemSelect1;

  @NonNull
  public final ImageView itemSelect2;

  @NonNull
  public final TimeStyleView itemText;

  /**
   * Private so that instances come only from bind, after every argument has been checked.
   */
  private TimeStyleSelectPopItem4LayoutBinding(@NonNull FrameLayout rootView,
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
  public static TimeStyleSelectPopItem4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStyleSelectPopItem4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the parent supply the root's layout params; the view
    // is added by hand just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.time_style_select_pop_item_4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStyleSelectPopItem4LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed;
      // the message below is built from it.
      id = R.id.item_select_1;
      View itemSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSelect1 == null) {
        break missingId;
      }

      id = R.id.item_select_2;
      ImageView itemSelect2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemSelect2 == null) {
        break missingId;
      }

      id = R.id.item_text;
      TimeStyleView itemText = (TimeStyleView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top-level view is not a FrameLayout.
      return new TimeStyleSelectPopItem4LayoutBinding((FrameLayout) rootView, itemSelect1,
          itemSelect2, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
