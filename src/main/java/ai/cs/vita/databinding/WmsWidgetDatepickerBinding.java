/*
 * Binds a wms_widget_datepicker tree with a FrameLayout root to three NumberPicker views, stored
 * as dayWheel, monthWheel and yearWheel. Both inflate overloads inflate the layout and pass the
 * root to bind. bind checks the ids in the order day, month, year and throws a
 * NullPointerException naming the first one it cannot find. A returned binding therefore always
 * holds all three pickers.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.numberpicker.NumberPicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WmsWidgetDatepickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NumberPicker dayWheel;

  @NonNull
  public final NumberPicker monthWheel;

  @NonNull
  public final NumberPicker yearWheel;

  private WmsWidgetDatepickerBinding(@NonNull FrameLayout rootView, @NonNull NumberPicker dayWheel,
      @NonNull NumberPicker monthWheel, @NonNull NumberPicker yearWheel) {
    this.rootView = rootView;
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsWidgetDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmsWidgetDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so parent only shapes the layout parameters. The view is added
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wms_widget_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsWidgetDatepickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If dayWheel and monthWheel are found but yearWheel is not, id is R.id.yearWheel when the
    // block is left, so the message names that id and no binding is built.
    missingId: {
      id = R.id.dayWheel;
      NumberPicker dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.monthWheel;
      NumberPicker monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.yearWheel;
      NumberPicker yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a FrameLayout.
      return new WmsWidgetDatepickerBinding((FrameLayout) rootView, dayWheel, monthWheel,
          yearWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
