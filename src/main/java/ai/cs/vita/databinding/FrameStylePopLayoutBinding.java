/*
 * Gives typed access to the cancel and okay texts and the ViewPager of the frame_style_pop_layout
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind, which finds all three
 * views in order and throws naming the first one that is absent.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding for frame style pop layout.
 */
public final class FrameStylePopLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView okay;

    /**
     * The ViewPager comes from androidx.viewpager; the lookup returns null, and bind fails, if
     * view_pager is not in the tree.
     */
    @NonNull
    public final ViewPager viewPager;

    private FrameStylePopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView okay, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.okay = okay;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameStylePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameStylePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is attached afterwards, if at all,
        // so bind receives the root itself.
        View root = inflater.inflate(R.layout.frame_style_pop_layout, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameStylePopLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A null result breaks out with id holding the ID being searched; for example, a missing
        // okay means cancel was found and view_pager is never checked.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.okay;
            TextView okay = ViewBindings.findChildViewById(rootView, id);
            if (okay == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FrameStylePopLayoutBinding((LinearLayout) rootView, cancel, okay,
                    viewPager);
        }
        // Turns the ID into its resource name so the error names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
