/*
 * Gives typed access to the six child views of the comment_pop layout under a FrameLayout root.
 * Callers either inflate the layout through one of the inflate overloads or call bind directly on
 * an existing root. bind builds the binding only if every ID is found, and otherwise throws with
 * the name of the first missing one.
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

/**
 * View binding for comment pop layout.
 */
public final class CommentPopBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView comment;

    @NonNull
    public final ImageView itemClose;

    @NonNull
    public final TextView itemDesc;

    @NonNull
    public final TextView itemTitle;

    /**
     * Declared as plain View, so this lookup succeeds whatever widget type carries page_bg in the
     * layout.
     */
    @NonNull
    public final View pageBg;

    @NonNull
    public final ImageView topTag;

    /**
     * Reached only from bind, so every argument is non-null when stored.
     */
    private CommentPopBinding(@NonNull FrameLayout rootView, @NonNull TextView comment,
            @NonNull ImageView itemClose, @NonNull TextView itemDesc, @NonNull TextView itemTitle,
            @NonNull View pageBg, @NonNull ImageView topTag) {
        this.rootView = rootView;
        this.comment = comment;
        this.itemClose = itemClose;
        this.itemDesc = itemDesc;
        this.itemTitle = itemTitle;
        this.pageBg = pageBg;
        this.topTag = topTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentPopBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root is neither given container
        // layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; the root is returned unattached, so bind
        // always receives the root itself.
        View root = inflater.inflate(R.layout.comment_pop, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentPopBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID before searching, so a break leaves id naming the first view
        // not found; for example, a missing item_desc stops the lookups right after item_close and
        // skips the rest.
        missingId: {
            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.item_close;
            ImageView itemClose = ViewBindings.findChildViewById(rootView, id);
            if (itemClose == null) {
                break missingId;
            }

            id = R.id.item_desc;
            TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemDesc == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.page_bg;
            View pageBg = ViewBindings.findChildViewById(rootView, id);
            if (pageBg == null) {
                break missingId;
            }

            id = R.id.top_tag;
            ImageView topTag = ViewBindings.findChildViewById(rootView, id);
            if (topTag == null) {
                break missingId;
            }

            // The cast means the layout root must be a FrameLayout, or a ClassCastException is
            // thrown here.
            return new CommentPopBinding((FrameLayout) rootView, comment, itemClose, itemDesc,
                    itemTitle, pageBg, topTag);
        }
        // The resource name makes the error readable, not just a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
