/*
 * Holds typed references to the views of the activity_about_layout layout: a LinearLayout root
 * with a back ImageView, a tag ImageView and TextViews for the name and version. Both inflate
 * overloads end in bind. bind finds each view by id in a fixed order and passes them to the
 * private constructor, so a binding exists only when all four views were found.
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

public final class ActivityAboutLayoutBinding implements ViewBinding {
  /**
   * Top view of the layout and what getRoot returns. bind casts the passed view to LinearLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView appTag;

  @NonNull
  public final TextView appVersion;

  private ActivityAboutLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionBarBack, @NonNull TextView appName, @NonNull ImageView appTag,
      @NonNull TextView appVersion) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.appName = appName;
    this.appTag = appTag;
    this.appVersion = appVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout
    // parameters. Attaching happens separately through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block and skips the return. For example, if app_name
    // is absent, id still holds R.id.app_name, and the message names it in the package:id/app_name
    // form that getResourceName returns.
    missingId: {
      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_tag;
      ImageView appTag = ViewBindings.findChildViewById(rootView, id);
      if (appTag == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      return new ActivityAboutLayoutBinding((LinearLayout) rootView, actionBarBack, appName,
          appTag, appVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
