/*
 * Binds camera_menu_time_layout: a LinearLayout root with eight required children, namely five
 * TextViews, two FrameLayouts and one ImageView. Either inflate overload inflates the resource and
 * hands the root to bind. bind resolves the ids one after another and builds the binding only once
 * all eight are found. The object stores only these final references and offers no way to change
 * them afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraMenuTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView item10s;

  @NonNull
  public final TextView item3s;

  @NonNull
  public final TextView item5s;

  @NonNull
  public final FrameLayout itemClickView;

  @NonNull
  public final TextView itemClose;

  @NonNull
  public final FrameLayout itemDetail;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemTimeText;

  private CameraMenuTimeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView item10s,
      @NonNull TextView item3s, @NonNull TextView item5s, @NonNull FrameLayout itemClickView,
      @NonNull TextView itemClose, @NonNull FrameLayout itemDetail, @NonNull ImageView itemIcon,
      @NonNull TextView itemTimeText) {
    this.rootView = rootView;
    this.item10s = item10s;
    this.item3s = item3s;
    this.item5s = item5s;
    this.itemClickView = itemClickView;
    this.itemClose = itemClose;
    this.itemDetail = itemDetail;
    this.itemIcon = itemIcon;
    this.itemTimeText = itemTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still shapes the root's layout params.
    // The manual addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_menu_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuTimeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in the same order as the constructor arguments. Reordering them changes
      // which id gets reported when several are missing.
      id = R.id.item_10s;
      TextView item10s = ViewBindings.findChildViewById(rootView, id);
      if (item10s == null) {
        break missingId;
      }

      id = R.id.item_3s;
      TextView item3s = ViewBindings.findChildViewById(rootView, id);
      if (item3s == null) {
        break missingId;
      }

      id = R.id.item_5s;
      TextView item5s = ViewBindings.findChildViewById(rootView, id);
      if (item5s == null) {
        break missingId;
      }

      id = R.id.item_click_view;
      FrameLayout itemClickView = ViewBindings.findChildViewById(rootView, id);
      if (itemClickView == null) {
        break missingId;
      }

      id = R.id.item_close;
      TextView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.item_detail;
      FrameLayout itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      // item_icon is also the id used by the normal and scale menu bindings. The search stays
      // inside this root, so each layout resolves its own view.
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_time_text;
      TextView itemTimeText = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeText == null) {
        break missingId;
      }

      // Casting to LinearLayout is the last step, so a wrong root type surfaces as
      // ClassCastException only once every child has been found.
      return new CameraMenuTimeLayoutBinding((LinearLayout) rootView, item10s, item3s, item5s,
          itemClickView, itemClose, itemDetail, itemIcon, itemTimeText);
    }
    // Example: with item_close absent, id was last set to R.id.item_close. The exception text is
    // the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
