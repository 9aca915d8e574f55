/*
 * Gives typed access to the activity_launch layout: a ConstraintLayout root holding the logo, two
 * text views, the cancel and sure texts and the privacy_group FrameLayout. Both inflate overloads
 * inflate the layout detached, attach it to the parent only on request, and then delegate to bind.
 * bind resolves each of the six ids in a fixed order and builds the binding only if every one is
 * found. Otherwise it reports the first id that is missing.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout privacyGroup;

  @NonNull
  public final TextView sure;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView content1, @NonNull TextView content2, @NonNull ImageView logo,
      @NonNull FrameLayout privacyGroup, @NonNull TextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content1 = content1;
    this.content2 = content2;
    this.logo = logo;
    this.privacyGroup = privacyGroup;
    this.sure = sure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the parent's layout
    // params without attaching twice.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id pointing at the view that
    // failed.
    missingId: {
      // Lookups run in the order cancel, content1, content2, logo, privacy_group, sure, and stop
      // at the first miss. If both content2 and sure are absent, the error names only content2.
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy_group;
      // privacy_group must resolve to a FrameLayout; any other view type with this id throws
      // ClassCastException, not the missing-view error.
      FrameLayout privacyGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyGroup == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout and is made only after all six children are found.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, cancel, content1, content2, logo,
          privacyGroup, sure);
    }
    // Turns the failed numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
