/*
 * Wraps an inflated camera_splice_item_layout in a typed holder. inflate builds the view tree and
 * hands it to bind, which looks up the item_camera image and throws if it is missing. bind casts
 * the root to FrameLayout, so the layout's top element must be one. Callers keep the binding and
 * reach the icon through itemCamera and the tree through getRoot.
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

/**
 * Holds the icon of camera_splice_item_layout (one collage template in SplicePopView's list).
 */
public final class CameraSpliceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemCamera;

  private CameraSpliceItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemCamera) {
    this.rootView = rootView;
    this.itemCamera = itemCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSpliceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSpliceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so parent only supplies layout parameters; attaching
    // happens below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.camera_splice_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSpliceItemLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.item_camera;
    ImageView itemCamera = ViewBindings.findChildViewById(rootView, id);
    // A missing child is reported by its resource name instead of being returned as null, so a
    // layout that drops this id fails on the first bind.
    if (itemCamera == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CameraSpliceItemLayoutBinding((FrameLayout) rootView, itemCamera);
  }
}
