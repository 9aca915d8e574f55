/*
 * Binds one task_reward_dialog_layout tree, keeping its ConstraintLayout root and five required
 * children, one of which is a separate ConstraintLayout, pop_bg, found under the root. Both
 * inflate overloads go through bind. bind checks cancel, content, okay, pop_bg and title in that
 * order and builds the object only when all of them are present. Every public field is therefore
 * non-null for the whole life of the binding.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.TaskGradientTextView;

public final class TaskRewardDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView content;

  /**
   * This okay is an ImageView, unlike the okay TextView in TakeTipsPopBinding. If this layout's
   * okay view is of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView okay;

  @NonNull
  public final ConstraintLayout popBg;

  @NonNull
  public final TaskGradientTextView title;

  private TaskRewardDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancel, @NonNull TextView content, @NonNull ImageView okay,
      @NonNull ConstraintLayout popBg, @NonNull TaskGradientTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.okay = okay;
    this.popBg = popBg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskRewardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskRewardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent builds layout params for the root without attaching it. addView below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.task_reward_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskRewardDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The order of checks decides the report: if content and title are both absent, content is
      // checked first, so the exception names only content.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.okay;
      ImageView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.pop_bg;
      ConstraintLayout popBg = ViewBindings.findChildViewById(rootView, id);
      if (popBg == null) {
        break missingId;
      }

      id = R.id.title;
      TaskGradientTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root runs only after all five children are found.
      return new TaskRewardDialogLayoutBinding((ConstraintLayout) rootView, cancel, content, okay,
          popBg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
