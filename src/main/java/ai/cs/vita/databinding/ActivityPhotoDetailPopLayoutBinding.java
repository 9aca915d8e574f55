/*
 * Binds the views of the activity_photo_detail_pop_layout resource, whose root is a LinearLayout,
 * to eleven typed public fields. inflate creates the tree without attaching it and adds it to a
 * parent only on request before delegating to bind; bind looks each id up in declaration order and
 * throws naming the first absent one, so a returned binding has no null fields.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.StatusBarLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.ScrollViewPager;

public final class ActivityPhotoDetailPopLayoutBinding implements ViewBinding {
    /**
     * Private and exposed by getRoot as a LinearLayout, the type bind casts the root to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView actionBarBack;

    @NonNull
    public final LinearLayout delete;

    @NonNull
    public final LinearLayout download;

    @NonNull
    public final LinearLayout editGroup;

    @NonNull
    public final FrameLayout palette;

    @NonNull
    public final ImageView photoIcon;

    @NonNull
    public final TextView photoName;

    @NonNull
    public final LinearLayout rightGroup;

    @NonNull
    public final LinearLayout share;

    @NonNull
    public final StatusBarLayout topBar;

    @NonNull
    public final ScrollViewPager viewPager;

    /**
     * Reached only from bind, after all eleven lookups succeeded.
     */
    private ActivityPhotoDetailPopLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionBarBack, @NonNull LinearLayout delete,
            @NonNull LinearLayout download, @NonNull LinearLayout editGroup,
            @NonNull FrameLayout palette, @NonNull ImageView photoIcon,
            @NonNull TextView photoName, @NonNull LinearLayout rightGroup,
            @NonNull LinearLayout share, @NonNull StatusBarLayout topBar,
            @NonNull ScrollViewPager viewPager) {
        this.rootView = rootView;
        this.actionBarBack = actionBarBack;
        this.delete = delete;
        this.download = download;
        this.editGroup = editGroup;
        this.palette = palette;
        this.photoIcon = photoIcon;
        this.photoName = photoName;
        this.rightGroup = rightGroup;
        this.share = share;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root detached and without parent layout params; the caller must add getRoot() to
     * a container or window.
     */
    @NonNull
    public static ActivityPhotoDetailPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is fine only with attachToParent false; otherwise parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityPhotoDetailPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root, which bind
        // requires; parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_photo_detail_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's top LinearLayout because lookups search only beneath it;
     * passing another view ends in the missing-view exception or a failed cast.
     */
    @NonNull
    public static ActivityPhotoDetailPopLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        // Only a break reaches the code after the block, since the block ends in a return; id then
        // holds the lookup that failed.
        missingId: {
            // Each id is stored before its lookup; e.g. if share is absent, the eight earlier
            // lookups succeed and id holds R.id.share when the break happens.
            id = R.id.action_bar_back;
            ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
            if (actionBarBack == null) {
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

            id = R.id.palette;
            FrameLayout palette = ViewBindings.findChildViewById(rootView, id);
            if (palette == null) {
                break missingId;
            }

            id = R.id.photo_icon;
            ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
            if (photoIcon == null) {
                break missingId;
            }

            id = R.id.photo_name;
            TextView photoName = ViewBindings.findChildViewById(rootView, id);
            if (photoName == null) {
                break missingId;
            }

            id = R.id.right_group;
            LinearLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
            if (rightGroup == null) {
                break missingId;
            }

            id = R.id.share;
            LinearLayout share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.top_bar;
            StatusBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout, even with all eleven
            // ids present.
            return new ActivityPhotoDetailPopLayoutBinding((LinearLayout) rootView, actionBarBack,
                    delete, download, editGroup, palette, photoIcon, photoName, rightGroup, share,
                    topBar, viewPager);
        }
        // getResourceName returns the package:type/entry form, making the message name the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing at bind time keeps nulls out of the @NonNull fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
