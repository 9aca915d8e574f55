/*
 * Collects eighteen child views of the photo list layout, plus its ConstraintLayout root, into
 * public final fields so screen code can reach them by name. The inflate overloads create the
 * layout and pass its root to bind. bind looks up each child by id in a fixed order and reaches
 * the private constructor only once all eighteen are found. Every field is assigned once and none
 * is null after construction, so callers use the fields without null checks. The references
 * reflect the view tree as it stood when bind ran.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.FontTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPhotoListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final ImageView checkAll;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final ImageView closeTips;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final LinearLayout editGroup;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout photoSelectButton;

  @NonNull
  public final ImageView photoTag;

  @NonNull
  public final LinearLayout rightButton;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final FrameLayout tipsGroup;

  /**
   * FontTextView comes from ai.tc.core.widget, so the layout element with id title_view must be of
   * that class or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final FontTextView titleView;

  @NonNull
  public final LinearLayout topBar;

  private ActivityPhotoListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBarBack, @NonNull ImageView checkAll, @NonNull TextView checkText,
      @NonNull ImageView closeTips, @NonNull LinearLayout delete, @NonNull LinearLayout download,
      @NonNull LinearLayout editGroup, @NonNull LinearLayout empty, @NonNull ImageView emptyIcon,
      @NonNull TextView emptyText, @NonNull RecyclerView listView,
      @NonNull LinearLayout photoSelectButton, @NonNull ImageView photoTag,
      @NonNull LinearLayout rightButton, @NonNull LinearLayout share,
      @NonNull FrameLayout tipsGroup, @NonNull FontTextView titleView,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.checkAll = checkAll;
    this.checkText = checkText;
    this.closeTips = closeTips;
    this.delete = delete;
    this.download = download;
    this.editGroup = editGroup;
    this.empty = empty;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.listView = listView;
    this.photoSelectButton = photoSelectButton;
    this.photoTag = photoTag;
    this.rightButton = rightButton;
    this.share = share;
    this.tipsGroup = tipsGroup;
    this.titleView = titleView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and stays detached; callers must add it to a view hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the layout params derived from parent while returning the
    // inflated root itself; with true the inflater would return parent, and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.activity_photo_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break leaves the block, id still holds
    // the id that was not found. Lookups run alphabetically by field name, and only the first
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.action_bar_back;
      // The result type is inferred from the variable, so a view with this id but an incompatible
      // class fails here with ClassCastException rather than producing null.
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.check_all;
      ImageView checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.check_text;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.close_tips;
      ImageView closeTips = ViewBindings.findChildViewById(rootView, id);
      if (closeTips == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.edit_group;
      LinearLayout editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.photo_select_button;
      LinearLayout photoSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (photoSelectButton == null) {
        break missingId;
      }

      id = R.id.photo_tag;
      ImageView photoTag = ViewBindings.findChildViewById(rootView, id);
      if (photoTag == null) {
        break missingId;
      }

      id = R.id.right_button;
      LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tips_group;
      FrameLayout tipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }

      id = R.id.title_view;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivityPhotoListLayoutBinding((ConstraintLayout) rootView, actionBarBack, checkAll,
          checkText, closeTips, delete, download, editGroup, empty, emptyIcon, emptyText, listView,
          photoSelectButton, photoTag, rightButton, share, tipsGroup, titleView, topBar);
    }
    // Example: if the layout lacks share, the lookups stop right after right_button succeeds, id
    // equals R.id.share, and the message reads "Missing required view with ID: " followed by the
    // full resource name in package:id/share form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
