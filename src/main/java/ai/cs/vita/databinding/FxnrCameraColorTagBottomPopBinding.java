/*
 * Inflates or wraps the bottom pop layout and hands back typed references to its camera tab, color
 * tag group and close image. Both inflate overloads end in bind, the one place the private
 * constructor is called, so every instance holds all three views non-null or is never created. A
 * caller either inflates a fresh tree, optionally adding it to a parent, or passes an existing
 * root to bind. Either way, getRoot returns that same root.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FxnrCameraColorTagBottomPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cameraTab;

  @NonNull
  public final LinearLayout colorTagGroup;

  @NonNull
  public final ImageView itemClose;

  private FxnrCameraColorTagBottomPopBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cameraTab, @NonNull LinearLayout colorTagGroup,
      @NonNull ImageView itemClose) {
    this.rootView = rootView;
    this.cameraTab = cameraTab;
    this.colorTagGroup = colorTagGroup;
    this.itemClose = itemClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxnrCameraColorTagBottomPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxnrCameraColorTagBottomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout params
    // without attaching it. Attaching happens just below, and only when asked.
    View root = inflater.inflate(R.layout.fxnr_camera_color_tag_bottom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxnrCameraColorTagBottomPopBinding bind(@NonNull View rootView) {

    // id is set before each lookup so that, after a break, it holds the id of the first view that
    // was not found. For example, with camera_tab present and color_tag_group absent, the message
    // names color_tag_group and item_close is never searched.
    int id;
    missingId: {
      id = R.id.camera_tab;
      LinearLayout cameraTab = ViewBindings.findChildViewById(rootView, id);
      if (cameraTab == null) {
        break missingId;
      }

      id = R.id.color_tag_group;
      LinearLayout colorTagGroup = ViewBindings.findChildViewById(rootView, id);
      if (colorTagGroup == null) {
        break missingId;
      }

      id = R.id.item_close;
      ImageView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, otherwise this cast throws ClassCastException
      // after all three children were found.
      return new FxnrCameraColorTagBottomPopBinding((FrameLayout) rootView, cameraTab,
          colorTagGroup, itemClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
