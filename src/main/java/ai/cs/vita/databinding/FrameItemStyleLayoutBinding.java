/*
 * Gives typed access to four child views of the frame_item_style_layout layout under a FrameLayout
 * root: an image, two selection views and a text. It uses the same item_image, item_select_1 and
 * item_text ID constants as FrameBottomItemStyleLayoutBinding, and also requires item_select_2.
 * Both inflate overloads pass the root to bind, which checks every ID before the private
 * constructor stores the views.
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
 * View binding for frame item style layout.
 */
public final class FrameItemStyleLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView itemImage;

    /**
     * Plain View type, while itemSelect2 must be an ImageView.
     */
    @NonNull
    public final View itemSelect1;

    @NonNull
    public final ImageView itemSelect2;

    @NonNull
    public final TextView itemText;

    private FrameItemStyleLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView itemImage, @NonNull View itemSelect1,
            @NonNull ImageView itemSelect2, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemSelect1 = itemSelect1;
        this.itemSelect2 = itemSelect2;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameItemStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameItemStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, with the parent used only for its layout params, so
        // bind always sees the root.
        View root = inflater.inflate(R.layout.frame_item_style_layout, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameItemStyleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps past the constructor with id holding that view's ID; for
        // example, a layout that has item_image and item_select_1 but lacks item_select_2 fails at
        // the third check and never looks up item_text.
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

            id = R.id.item_select_2;
            ImageView itemSelect2 = ViewBindings.findChildViewById(rootView, id);
            if (itemSelect2 == null) {
                break missingId;
            }

            id = R.id.item_text;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // All four views were found; the root must still be a FrameLayout for this cast.
            return new FrameItemStyleLayoutBinding((FrameLayout) rootView, itemImage, itemSelect1,
                    itemSelect2, itemText);
        }
        // Names the first missing ID in the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
