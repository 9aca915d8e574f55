/*
 * Binds camera_menu_ratio_layout. Its LinearLayout root must hold five TextViews, a FrameLayout
 * item_detail and a TextView item_time_text, all of them required. The inflate overloads inflate
 * the resource and pass the root to bind. bind looks up the seven ids in a fixed order and builds
 * the object only when every one is found. A missing view stops the search and becomes a
 * NullPointerException naming that id, so callers get either a fully populated binding or an
 * exception, never a partial one.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraMenuRatioLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView item11;

  @NonNull
  public final TextView item169;

  @NonNull
  public final TextView item34;

  @NonNull
  public final TextView item43;

  @NonNull
  public final TextView item916;

  @NonNull
  public final FrameLayout itemDetail;

  @NonNull
  public final TextView itemTimeText;

  private CameraMenuRatioLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView item11,
      @NonNull TextView item169, @NonNull TextView item34, @NonNull TextView item43,
      @NonNull TextView item916, @NonNull FrameLayout itemDetail, @NonNull TextView itemTimeText) {
    this.rootView = rootView;
    this.item11 = item11;
    this.item169 = item169;
    this.item34 = item34;
    this.item43 = item43;
    this.item916 = item916;
    this.itemDetail = itemDetail;
    this.itemTimeText = itemTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuRatioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes have nothing to be resolved against. They
    // are not applied, and the container's defaults take effect when the root is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuRatioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that the returned root stays the inflated
    // LinearLayout. That requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_menu_ratio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuRatioLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_1_1;
      TextView item11 = ViewBindings.findChildViewById(rootView, id);
      if (item11 == null) {
        break missingId;
      }

      id = R.id.item_16_9;
      TextView item169 = ViewBindings.findChildViewById(rootView, id);
      if (item169 == null) {
        break missingId;
      }

      id = R.id.item_3_4;
      TextView item34 = ViewBindings.findChildViewById(rootView, id);
      if (item34 == null) {
        break missingId;
      }

      id = R.id.item_4_3;
      TextView item43 = ViewBindings.findChildViewById(rootView, id);
      if (item43 == null) {
        break missingId;
      }

      id = R.id.item_9_16;
      TextView item916 = ViewBindings.findChildViewById(rootView, id);
      if (item916 == null) {
        break missingId;
      }

      // item_detail and item_time_text are also looked up by another binding. Each search stays
      // inside its own rootView, so the shared ids do not interfere.
      id = R.id.item_detail;
      FrameLayout itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_time_text;
      TextView itemTimeText = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeText == null) {
        break missingId;
      }

      return new CameraMenuRatioLayoutBinding((LinearLayout) rootView, item11, item169, item34,
          item43, item916, itemDetail, itemTimeText);
    }
    // id still holds the value set before the failed lookup. For example, if item_3_4 and
    // item_detail are both absent, the message names only item_3_4, in getResourceName's
    // package:id/item_3_4 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
