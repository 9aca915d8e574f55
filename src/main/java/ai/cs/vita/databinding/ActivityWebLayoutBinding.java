/*
 * Binds the activity_web_layout tree: a LinearLayout root holding an ImageView, a TextView, a
 * StatusBarLayout and a WebView. inflate creates the tree and passes it to bind. bind resolves the
 * four children in order and returns a binding only when every one is present. The binding only
 * holds references: the code here loads no page and sets no title or listener.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.StatusBarLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final TextView actionTitle;

  /**
   * StatusBarLayout comes from the ai.tc.core.widget package. The state_bar element must be that
   * class or a subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final StatusBarLayout stateBar;

  @NonNull
  public final WebView webView;

  private ActivityWebLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionBarBack,
      @NonNull TextView actionTitle, @NonNull StatusBarLayout stateBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.actionTitle = actionTitle;
    this.stateBar = stateBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree is detached and built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's root rather than the parent. Attaching
    // happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.state_bar;
      StatusBarLayout stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // WebView is the platform class. Any subclass declared in the layout also satisfies this
      // typed lookup.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root cast throws if the layout's
      // root is not a LinearLayout.
      return new ActivityWebLayoutBinding((LinearLayout) rootView, actionBarBack, actionTitle,
          stateBar, webView);
    }
    // The break leaves id at the failed lookup. If only web_view is missing, the message carries
    // web_view's resource name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
