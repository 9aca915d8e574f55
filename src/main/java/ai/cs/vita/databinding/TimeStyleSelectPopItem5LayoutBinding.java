/*
 * Binds the time_style_select_pop_item_5_layout view tree to typed fields for its FrameLayout
 * root, a plain View, an ImageView and a TimeStyleView. A caller either inflates the layout
 * through one of the inflate methods or hands an existing root to bind. bind resolves
 * item_select_1, item_select_2 and item_text in that order and only constructs the binding when
 * all three exist. Otherwise it throws NullPointerException naming the missing resource.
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

public final class TimeStyleSelectPopItem5LayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View itemSelect1;

  @NonNull
  public final ImageView itemSelect2;

  @NonNull
  public final TimeStyleView itemText;

  private TimeStyleSelectPopItem5LayoutBinding(@NonNull FrameLayout rootView,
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
  public static TimeStyleSelectPopItem5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStyleSelectPopItem5LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attachment happens through addView only
    // when requested, so a null parent with attachToParent false just yields a detached view.
    View root = inflater.inflate(R.layout.time_style_select_pop_item_5_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStyleSelectPopItem5LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_select_1;
      View itemSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSelect1 == null) {
        break missingId;
      }

      id = R.id.item_select_2;
      // The cast assumes the view with this ID is an ImageView or a subclass; any other type fails
      // with ClassCastException rather than the missing-view error.
      ImageView itemSelect2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemSelect2 == null) {
        break missingId;
      }

      id = R.id.item_text;
      TimeStyleView itemText = (TimeStyleView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new TimeStyleSelectPopItem5LayoutBinding((FrameLayout) rootView, itemSelect1,
          itemSelect2, itemText);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
