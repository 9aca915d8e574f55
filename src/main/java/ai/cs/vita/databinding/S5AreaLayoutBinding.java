/*
 * Binds the views of the s5_area_layout resource to typed fields so callers can reach them without
 * doing their own ID lookups. The two inflate overloads build the view tree and pass it to bind.
 * bind finds each of the seven required children by ID and then calls the private constructor, so
 * bind is the only way to get an instance. Every field is final and set once, so a binding always
 * refers to one fixed tree.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCFrameLayout;
import com.tc.rm.camera.widget.PhotoAnimationView;
import com.tc.rm.camera_manager.s5.S5CameraNewMenu;

public final class S5AreaLayoutBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as ConstraintLayout, because bind casts the root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final LinearLayout cameraGroup;

  @NonNull
  public final ImageView cameraListGroup;

  @NonNull
  public final S5CameraNewMenu cameraMenu;

  @NonNull
  public final PhotoAnimationView cameraPic;

  @NonNull
  public final RCFrameLayout cameraPicGroup;

  @NonNull
  public final TextView freeText;

  private S5AreaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView camera,
      @NonNull LinearLayout cameraGroup, @NonNull ImageView cameraListGroup,
      @NonNull S5CameraNewMenu cameraMenu, @NonNull PhotoAnimationView cameraPic,
      @NonNull RCFrameLayout cameraPicGroup, @NonNull TextView freeText) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraGroup = cameraGroup;
    this.cameraListGroup = cameraListGroup;
    this.cameraMenu = cameraMenu;
    this.cameraPic = cameraPic;
    this.cameraPicGroup = cameraPicGroup;
    this.freeText = freeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S5AreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout parameters from a
    // parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S5AreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters for the
    // root while the addView below does the attaching. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.s5_area_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S5AreaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. A break therefore leaves id holding the
    // first required view that was not found, and the later IDs are never tried.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_group;
      LinearLayout cameraGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroup == null) {
        break missingId;
      }

      id = R.id.camera_list_group;
      ImageView cameraListGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraListGroup == null) {
        break missingId;
      }

      id = R.id.camera_menu;
      S5CameraNewMenu cameraMenu = ViewBindings.findChildViewById(rootView, id);
      if (cameraMenu == null) {
        break missingId;
      }

      id = R.id.camera_pic;
      PhotoAnimationView cameraPic = ViewBindings.findChildViewById(rootView, id);
      if (cameraPic == null) {
        break missingId;
      }

      id = R.id.camera_pic_group;
      RCFrameLayout cameraPicGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraPicGroup == null) {
        break missingId;
      }

      id = R.id.free_text;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found, and it throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new S5AreaLayoutBinding((ConstraintLayout) rootView, camera, cameraGroup,
          cameraListGroup, cameraMenu, cameraPic, cameraPicGroup, freeText);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message names the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
