/*
 * Binds the views of the activity_photo_delete_list_layout resource to typed fields so callers
 * reach them without repeated lookups. Both inflate overloads inflate the layout unattached,
 * optionally add it to the given parent, and pass the root to bind. bind resolves sixteen child
 * ids in a fixed order and builds the instance only when every one is found; otherwise it throws,
 * naming the first missing id. The fields are final and set once in the private constructor, and
 * no other state is kept.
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

public final class ActivityPhotoDeleteListLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view handed to bind, not one of the
     * looked-up children.
     */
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
    public final LinearLayout editGroup;

    @NonNull
    public final LinearLayout empty;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyText;

    /**
     * Only located here; no adapter or layout manager is set by this class, so the caller must
     * attach them before items appear.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final LinearLayout photoSelectButton;

    @NonNull
    public final LinearLayout resume;

    @NonNull
    public final LinearLayout rightButton;

    @NonNull
    public final FrameLayout tipsGroup;

    @NonNull
    public final FontTextView titleView;

    @NonNull
    public final LinearLayout topBar;

    /**
     * Private so instances come only from bind, which has already checked every argument for null
     * before this runs.
     */
    private ActivityPhotoDeleteListLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionBarBack, @NonNull ImageView checkAll,
            @NonNull TextView checkText, @NonNull ImageView closeTips,
            @NonNull LinearLayout delete, @NonNull LinearLayout editGroup,
            @NonNull LinearLayout empty, @NonNull ImageView emptyIcon,
            @NonNull TextView emptyText, @NonNull RecyclerView listView,
            @NonNull LinearLayout photoSelectButton, @NonNull LinearLayout resume,
            @NonNull LinearLayout rightButton, @NonNull FrameLayout tipsGroup,
            @NonNull FontTextView titleView, @NonNull LinearLayout topBar) {
        this.rootView = rootView;
        this.actionBarBack = actionBarBack;
        this.checkAll = checkAll;
        this.checkText = checkText;
        this.closeTips = closeTips;
        this.delete = delete;
        this.editGroup = editGroup;
        this.empty = empty;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.listView = listView;
        this.photoSelectButton = photoSelectButton;
        this.resume = resume;
        this.rightButton = rightButton;
        this.tipsGroup = tipsGroup;
        this.titleView = titleView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a standalone tree: with no parent the root gets no parent-derived layout params and
     * is not attached, so the caller must place getRoot() itself, e.g. with setContentView.
     */
    @NonNull
    public static ActivityPhotoDeleteListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only when attachToParent is false; true with null makes the addView
     * call throw NullPointerException.
     */
    @NonNull
    public static ActivityPhotoDeleteListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while leaving attachment to the next step.
        View root = inflater.inflate(R.layout.activity_photo_delete_list_layout, parent, false);
        if (attachToParent) {
            // Attaching here rather than through the inflater keeps root as the layout's own top
            // view; with attachToRoot true the inflater would return the parent instead, and bind
            // would receive the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere; rootView must be this layout's root, since lookups
     * search only beneath it.
     */
    @NonNull
    public static ActivityPhotoDeleteListLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        // The block ends in a return, so control reaches the code after it only through a break,
        // which gives all sixteen lookups one shared failure path.
        missingId: {
            // id is set before each lookup so that after a break it still holds the id that
            // failed.
            id = R.id.action_bar_back;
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

            id = R.id.resume;
            LinearLayout resume = ViewBindings.findChildViewById(rootView, id);
            if (resume == null) {
                break missingId;
            }

            id = R.id.right_button;
            LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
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

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, so a wrong
            // root fails even when all sixteen ids are present.
            return new ActivityPhotoDeleteListLayoutBinding((ConstraintLayout) rootView,
                    actionBarBack, checkAll, checkText, closeTips, delete, editGroup, empty,
                    emptyIcon, emptyText, listView, photoSelectButton, resume, rightButton,
                    tipsGroup, titleView, topBar);
        }
        // getResourceName returns the package:type/entry form; e.g. if action_bar_back is found
        // but check_all is not, id holds R.id.check_all and the name ends in id/check_all.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps a null out of the @NonNull fields instead of surfacing later at first
        // use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
