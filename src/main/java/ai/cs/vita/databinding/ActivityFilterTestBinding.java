/*
 * Binds the activity_filter_test layout: a LinearLayout top view plus the refresh and save
 * TextViews and an inner LinearLayout with id root_view. inflate delegates to bind, which looks
 * the three views up by id and throws if any is absent.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFilterTestBinding implements ViewBinding {
  /**
   * Top view of the layout and what getRoot returns. The trailing underscore keeps it apart from
   * the public rootView field, which holds the root_view child instead.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView save;

  private ActivityFilterTestBinding(@NonNull LinearLayout rootView_, @NonNull TextView refresh,
      @NonNull LinearLayout rootView, @NonNull TextView save) {
    this.rootView_ = rootView_;
    this.refresh = refresh;
    this.rootView = rootView;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFilterTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterTestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Named rootView1 because the parameter already uses the name rootView. This is the view
      // with id root_view found under the top view. It becomes the public rootView field, while
      // the parameter is stored as rootView_.
      LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new ActivityFilterTestBinding((LinearLayout) rootView, refresh, rootView1, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
