/*
 * Gives typed access to the image, selection view and text of the frame_bottom_item_style_layout
 * layout under a FrameLayout root. Callers either inflate the layout through one of the overloads
 * or call bind on an existing root; bind checks all three IDs before building the binding, and the
 * private constructor only stores them.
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
 * View binding for frame bottom item style layout.
 */
public final class FrameBottomItemStyleLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView itemImage;

    /**
     * Typed as plain View, so any widget with ID item_select_1 satisfies the lookup.
     */
    @NonNull
    public final View itemSelect1;

    @NonNull
    public final TextView itemText;

    private FrameBottomItemStyleLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView itemImage, @NonNull View itemSelect1, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemSelect1 = itemSelect1;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameBottomItemStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameBottomItemStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root its layout params from that parent
        // while still returning the root, which bind needs.
        View root = inflater.inflate(R.layout.frame_bottom_item_style_layout, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameBottomItemStyleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first null, leaving its ID in id; for
        // example, if item_image is missing, item_select_1 and item_text are never searched.
        missingId: {
            id = R.id.item_image;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.item_select_1;
            View itemSelect1 = ViewBindings.findChildViewById(rootView, id);
            if (itemSelect1 == null) {
                break missingId;
            }

            id = R.id.item_text;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // Cast to FrameLayout, so the layout's root element must be one.
            return new FrameBottomItemStyleLayoutBinding((FrameLayout) rootView, itemImage,
                    itemSelect1, itemText);
        }
        // Reports only the first missing view, by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
