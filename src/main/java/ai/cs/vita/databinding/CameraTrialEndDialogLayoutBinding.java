/*
 * Gives typed access to the trial-end dialog's icon, title and two buttons. inflate builds the
 * tree from camera_trial_end_dialog_layout and passes it to bind. bind looks up the four required
 * children in turn and returns a binding only when all of them are present; otherwise it throws
 * with the missing id's name. The root is cast to LinearLayout, so the layout's top element must
 * be one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of camera_trial_end_dialog_layout.
 */
public final class CameraTrialEndDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView okay;

  private CameraTrialEndDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView cameraIcon, @NonNull TextView title, @NonNull TextView cancel, @NonNull TextView okay) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.title = title;
    this.cancel = cancel;
    this.okay = okay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTrialEndDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTrialEndDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout parameters; it is added below only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_trial_end_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTrialEndDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view, and the code after the block turns it into the message. If title is missing, id holds
    // R.id.title at the break, and cancel and okay are never searched.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.okay;
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      return new CameraTrialEndDialogLayoutBinding((LinearLayout) rootView, cameraIcon, title, cancel, okay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
