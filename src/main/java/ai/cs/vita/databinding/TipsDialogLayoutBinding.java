/*
 * Provides typed access to the views in tips_dialog_layout: a FrameLayout root and three
 * FontTextViews named cancel, content and okay. The inflate methods create the layout and delegate
 * to bind, which looks up the three IDs in order and builds the binding only when none is missing.
 * A missing ID produces a NullPointerException with that ID's resource name instead of a binding
 * with null fields.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.FontTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView cancel;

  @NonNull
  public final FontTextView content;

  @NonNull
  public final FontTextView okay;

  private TipsDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull FontTextView cancel,
      @NonNull FontTextView content, @NonNull FontTextView okay) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.okay = okay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root picks up layout params from parent without being added to it; addView attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.tips_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the ID currently being resolved, so after any break it identifies the view that
      // was not found.
      id = R.id.cancel;
      FontTextView cancel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      FontTextView content = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.okay;
      FontTextView okay = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      // The top-level view of the layout must be a FrameLayout for this cast to succeed.
      return new TipsDialogLayoutBinding((FrameLayout) rootView, cancel, content, okay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
