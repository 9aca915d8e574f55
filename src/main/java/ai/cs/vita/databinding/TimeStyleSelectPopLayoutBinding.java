/*
 * Holds typed references to the views of time_style_select_pop_layout: a LinearLayout root, cancel
 * and okay TextViews, and a ViewPager. inflate creates the tree and forwards it to bind; bind can
 * also be used on a tree that was inflated elsewhere. Lookups run in the order cancel, okay,
 * view_pager, and the first one that fails stops the search and raises an exception naming that
 * ID.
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
import androidx.viewpager.widget.ViewPager;

public final class TimeStyleSelectPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView okay;

  @NonNull
  public final ViewPager viewPager;

  private TimeStyleSelectPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView okay, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.okay = okay;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStyleSelectPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStyleSelectPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that the root gets layout params from it; attachment is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.time_style_select_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStyleSelectPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its ID in id; a break then leaves id on the failing entry for
      // the error message after the block.
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.okay;
      TextView okay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new TimeStyleSelectPopLayoutBinding((LinearLayout) rootView, cancel, okay, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
