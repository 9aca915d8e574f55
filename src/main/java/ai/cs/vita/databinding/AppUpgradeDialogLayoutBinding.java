/*
 * Binds the app_upgrade_dialog_layout tree, a FrameLayout root with four TextViews. inflate builds
 * the tree and hands it to bind. bind resolves cancel, content, okay and title in that order and
 * throws on the first one absent, so every binding that exists has all four views available.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppUpgradeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView okay;

  @NonNull
  public final TextView title;

  private AppUpgradeDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView content, @NonNull TextView okay, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.okay = okay;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpgradeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form. Nothing is attached, and the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpgradeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, since true would return the
    // parent. A true attachToParent then adds the root manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_upgrade_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpgradeDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.okay;
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached after all four lookups succeeded. The root cast requires a FrameLayout root
      // element.
      return new AppUpgradeDialogLayoutBinding((FrameLayout) rootView, cancel, content, okay,
          title);
    }
    // Because the lookups run in a fixed order, a dialog layout lacking both cancel and title
    // reports only cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
