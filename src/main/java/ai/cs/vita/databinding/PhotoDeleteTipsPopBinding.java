/*
 * Binds the photo_delete_tips_pop resource: a LinearLayout root holding the TextViews cancel,
 * contentDialog and okay and the ImageView itemIcon. Either inflate overload passes the inflated
 * root to bind. bind finds the four children by ID in field order and throws, naming the first one
 * that is missing.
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

public final class PhotoDeleteTipsPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView contentDialog;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView okay;

  private PhotoDeleteTipsPopBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView contentDialog, @NonNull ImageView itemIcon, @NonNull TextView okay) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contentDialog = contentDialog;
    this.itemIcon = itemIcon;
    this.okay = okay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDeleteTipsPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, inflation uses it only for layout parameters. addView runs afterwards when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static PhotoDeleteTipsPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_delete_tips_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDeleteTipsPopBinding bind(@NonNull View rootView) {
    // Keeps the ID last searched, so the thrown message names the child that was not found.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content_dialog;
      TextView contentDialog = ViewBindings.findChildViewById(rootView, id);
      if (contentDialog == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.okay;
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all four
      // children exist.
      return new PhotoDeleteTipsPopBinding((LinearLayout) rootView, cancel, contentDialog,
          itemIcon, okay);
    }
    // Example: if okay is absent, the first three lookups succeed, id ends as R.id.okay, and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
