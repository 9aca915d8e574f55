/*
 * Gives typed references into upload_okay_dialog_layout: a FrameLayout root, FontTextView cancel
 * and okay buttons, an EditText for content and a TextView title. inflate builds the tree and
 * passes it to bind, which checks cancel, content, okay and title in that order. The binding is
 * constructed only once all four views are present, so none of its fields is ever null. The first
 * missing view causes a NullPointerException that carries its resource name.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.FontTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UploadOkayDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView cancel;

  /**
   * An EditText rather than a TextView, so callers read the entered text from this field.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final FontTextView okay;

  @NonNull
  public final TextView title;

  private UploadOkayDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FontTextView cancel, @NonNull EditText content, @NonNull FontTextView okay,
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
  public static UploadOkayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadOkayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so it can take layout params from parent; the addView
    // below then attaches it only on request.
    View root = inflater.inflate(R.layout.upload_okay_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadOkayDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup; after a break, id points at the view that was
      // not found.
      id = R.id.cancel;
      FontTextView cancel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      // The view with ID content must be an EditText, otherwise the cast throws ClassCastException
      // before the null check.
      EditText content = (EditText) ViewBindings.findChildViewById(rootView, id);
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

      return new UploadOkayDialogLayoutBinding((FrameLayout) rootView, cancel, content, okay,
          title);
    }
    // Only reachable through a break, so id always holds a real layout ID here, and
    // getResourceName can turn it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
