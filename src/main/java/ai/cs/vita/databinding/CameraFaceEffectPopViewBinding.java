/*
 * Binds camera_face_effect_pop_view, a FrameLayout root containing one RecyclerView, to final
 * fields. bind takes the root itself as faceEffectFrame, looks up face_effect_list beneath it, and
 * throws if that list is absent. inflate builds the tree and routes its root through bind.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraFaceEffectPopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout faceEffectFrame;

  @NonNull
  public final RecyclerView faceEffectList;

  private CameraFaceEffectPopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout faceEffectFrame, @NonNull RecyclerView faceEffectList) {
    this.rootView = rootView;
    this.faceEffectFrame = faceEffectFrame;
    this.faceEffectList = faceEffectList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFaceEffectPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFaceEffectPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params. addView attaches the root when requested,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.camera_face_effect_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFaceEffectPopViewBinding bind(@NonNull View rootView) {
    // Cast first, outside the labeled block, so a root of another type throws ClassCastException
    // before any lookup. The result is the same object later stored as rootView.
    FrameLayout faceEffectFrame = (FrameLayout) rootView;

    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.face_effect_list;
      RecyclerView faceEffectList = ViewBindings.findChildViewById(rootView, id);
      if (faceEffectList == null) {
        break missingId;
      }

      return new CameraFaceEffectPopViewBinding((FrameLayout) rootView, faceEffectFrame,
          faceEffectList);
    }
    // Reached only when face_effect_list is not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
