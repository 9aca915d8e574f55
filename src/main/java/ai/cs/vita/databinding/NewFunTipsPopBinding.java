/*
 * Binds the new_fun_tips_pop resource to a FrameLayout root and four child views. The inflate
 * methods build the tree and pass it to bind, which finds each child by ID and throws on the first
 * one missing, so every field of a returned binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewFunTipsPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemClose;

  @NonNull
  public final TextView popButton;

  @NonNull
  public final TextView popContent;

  @NonNull
  public final TextView popTitle;

  /**
   * Reached only from bind; three parameters are TextView, so the argument order there decides
   * which view each field gets.
   */
  private NewFunTipsPopBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemClose,
      @NonNull TextView popButton, @NonNull TextView popContent, @NonNull TextView popTitle) {
    this.rootView = rootView;
    this.itemClose = itemClose;
    this.popButton = popButton;
    this.popContent = popContent;
    this.popTitle = popTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFunTipsPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFunTipsPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; with attachToParent true the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_fun_tips_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFunTipsPopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // If item_close and pop_button exist but pop_content does not, the break leaves id at
      // R.id.pop_content and pop_title is never looked up.
      id = R.id.item_close;
      ImageView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.pop_button;
      TextView popButton = ViewBindings.findChildViewById(rootView, id);
      if (popButton == null) {
        break missingId;
      }

      id = R.id.pop_content;
      TextView popContent = ViewBindings.findChildViewById(rootView, id);
      if (popContent == null) {
        break missingId;
      }

      id = R.id.pop_title;
      TextView popTitle = ViewBindings.findChildViewById(rootView, id);
      if (popTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a FrameLayout, after all
      // four children are found.
      return new NewFunTipsPopBinding((FrameLayout) rootView, itemClose, popButton, popContent,
          popTitle);
    }
    // id names the first child that was absent; getResourceName turns it into the
    // package:type/entry text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
