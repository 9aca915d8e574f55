/*
 * Wraps the tips_comm_dialog_layout view tree in a binding with a FrameLayout root, two
 * FontTextView buttons (cancel, okay) and two TextViews (content, title). inflate produces the
 * tree and passes it to bind, which checks four IDs in the order cancel, content, okay, title. A
 * binding exists only if all four were found; the first absent ID ends the search with a
 * NullPointerException that carries its resource name.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.FontTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipsCommDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final FontTextView okay;

  @NonNull
  public final TextView title;

  /**
   * Private: callers obtain instances through inflate or bind, which guarantee each argument is
   * non-null.
   */
  private TipsCommDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FontTextView cancel, @NonNull TextView content, @NonNull FontTextView okay,
      @NonNull TextView title) {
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
  public static TipsCommDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsCommDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root can take layout params from parent; attaching, if
    // wanted, is done explicitly right after.
    View root = inflater.inflate(R.layout.tips_comm_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsCommDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      // The cast requires this view to be a FontTextView; a plain TextView with the same ID would
      // throw ClassCastException here.
      FontTextView cancel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.okay;
      FontTextView okay = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TipsCommDialogLayoutBinding((FrameLayout) rootView, cancel, content, okay, title);
    }
    // id still holds the ID of the lookup that broke out, so the message names exactly the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
