/*
 * Wraps the activity_feed_back_face_page_layout layout, whose root is an InsetLinearLayout. It
 * exposes a back ImageView, EditTexts for content and phone, a commit TextView and two count
 * TextViews. inflate creates the tree and delegates to bind. bind collects the six views by id in
 * field order and only then calls the constructor, so a returned binding never has a null field.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.InsetLinearLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFeedBackFacePageLayoutBinding implements ViewBinding {
  /**
   * bind casts the incoming view to InsetLinearLayout, so this binding only works on a tree whose
   * top view is that type.
   */
  @NonNull
  private final InsetLinearLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final TextView commit;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView inputCount;

  @NonNull
  public final TextView numberCount;

  @NonNull
  public final EditText phoneEdit;

  private ActivityFeedBackFacePageLayoutBinding(@NonNull InsetLinearLayout rootView,
      @NonNull ImageView actionBarBack, @NonNull TextView commit, @NonNull EditText contentEdit,
      @NonNull TextView inputCount, @NonNull TextView numberCount, @NonNull EditText phoneEdit) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.commit = commit;
    this.contentEdit = contentEdit;
    this.inputCount = inputCount;
    this.numberCount = numberCount;
    this.phoneEdit = phoneEdit;
  }

  @Override
  @NonNull
  public InsetLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackFacePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackFacePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Inflation uses the parent's layout parameters,
    // and the root is added to the parent by hand below.
    View root = inflater.inflate(R.layout.activity_feed_back_face_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackFacePageLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A missing view leaves this block through break, so the constructor is reached only when all
    // six lookups succeed. For example, a layout without phone_edit passes five lookups and then
    // throws naming phone_edit.
    missingId: {
      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.content_edit;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.input_count;
      TextView inputCount = ViewBindings.findChildViewById(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      id = R.id.number_count;
      TextView numberCount = ViewBindings.findChildViewById(rootView, id);
      if (numberCount == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      return new ActivityFeedBackFacePageLayoutBinding((InsetLinearLayout) rootView, actionBarBack,
          commit, contentEdit, inputCount, numberCount, phoneEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, rather than
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
