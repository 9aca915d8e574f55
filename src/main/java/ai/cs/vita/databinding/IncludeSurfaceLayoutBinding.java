/*
 * Binds the include_surface_layout resource: a RatioLayout root plus a focus view, a GL surface
 * container and a scale view, all exposed as final fields. inflate builds the view tree and passes
 * it to bind. bind looks up each child by id in a fixed order and constructs the binding only once
 * all three are found. Otherwise it throws with the resource name of the first id that failed.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.CameraFocusView;
import com.tc.rm.camera.widget.CameraGLSurfaceContainer;
import com.tc.rm.camera.widget.CameraScaleView;
import com.tc.rm.widget.RatioLayout;

public final class IncludeSurfaceLayoutBinding implements ViewBinding {
  @NonNull
  private final RatioLayout rootView;

  @NonNull
  public final CameraFocusView focusView;

  @NonNull
  public final CameraGLSurfaceContainer glView;

  @NonNull
  public final CameraScaleView scaleView;

  private IncludeSurfaceLayoutBinding(@NonNull RatioLayout rootView,
      @NonNull CameraFocusView focusView, @NonNull CameraGLSurfaceContainer glView,
      @NonNull CameraScaleView scaleView) {
    this.rootView = rootView;
    this.focusView = focusView;
    this.glView = glView;
    this.scaleView = scaleView;
  }

  @Override
  @NonNull
  public RatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the root's layout params are derived from it even though it is not
    // attached here. Through inflate(inflater) the parent is null, so no parent-derived params
    // apply.
    View root = inflater.inflate(R.layout.include_surface_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSurfaceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that was not found.
    int id;
    // Lookups run focus_view, gl_view, scale_view. If both gl_view and scale_view are absent, the
    // exception reports gl_view only.
    missingId: {
      id = R.id.focus_view;
      CameraFocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.gl_view;
      CameraGLSurfaceContainer glView = ViewBindings.findChildViewById(rootView, id);
      if (glView == null) {
        break missingId;
      }

      id = R.id.scale_view;
      CameraScaleView scaleView = ViewBindings.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RatioLayout, for instance when
      // bind is given the root of a different layout.
      return new IncludeSurfaceLayoutBinding((RatioLayout) rootView, focusView, glView, scaleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
