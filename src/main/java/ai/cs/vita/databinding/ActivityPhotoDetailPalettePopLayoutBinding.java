/*
 * Binds the views of the activity_photo_detail_palette_pop_layout resource, a ConstraintLayout
 * tree holding an image view from the GPUImage library, several custom widgets and a top bar, to
 * typed public fields. Callers get an instance from either inflate overload, which inflates the
 * layout unattached, optionally adds it to a parent and then calls bind, or from bind directly on
 * an existing tree. bind looks up twenty-one child ids in a fixed order and throws on the first
 * one absent, so a returned binding never holds a null field. Nothing beyond the final fields set
 * in the private constructor is stored.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.StatusBarLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.PaletteFrameLayout;
import com.tc.rm.camera.widget.PaletteView;
import com.tc.rm.widget.CameraTipsView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Implements ViewBinding so code that only knows the interface can reach the root through getRoot.
 */
public final class ActivityPhotoDetailPalettePopLayoutBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it with the ConstraintLayout type that the cast in bind enforces.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionBarBack;

    /**
     * GPUImageView comes from the GPUImage library, which draws images through OpenGL filters;
     * this binding only finds it and applies no filter.
     */
    @NonNull
    public final GPUImageView gpuImage;

    @NonNull
    public final CameraTipsView paletteCameraTitle;

    @NonNull
    public final TextView paletteColorTitle;

    @NonNull
    public final TextView paletteColorValue;

    @NonNull
    public final PaletteFrameLayout paletteFrameLayout;

    /**
     * Typed as plain View, so callers get only View methods here; any view class carrying this id
     * satisfies the lookup.
     */
    @NonNull
    public final View paletteGuide0;

    @NonNull
    public final View paletteGuide1;

    @NonNull
    public final LinearLayout paletteGuide2;

    @NonNull
    public final ImageView paletteGuide3;

    @NonNull
    public final TextView paletteGuide4;

    @NonNull
    public final TextView paletteGuide5;

    @NonNull
    public final TextView paletteGuideButton;

    /**
     * A ConstraintLayout Group is a helper that sets visibility on the views it references; it
     * sits in the hierarchy, so the same child lookup finds it.
     */
    @NonNull
    public final Group paletteGuideGroup;

    @NonNull
    public final TextView paletteLightTitle;

    @NonNull
    public final TextView paletteLightValue;

    @NonNull
    public final ImageView paletteRefresh;

    @NonNull
    public final ImageView paletteStartGuideButton;

    @NonNull
    public final PaletteView paletteView;

    @NonNull
    public final TextView save;

    @NonNull
    public final StatusBarLayout topBar;

    /**
     * Private so every instance passes through bind's null checks; the twenty-one child arguments
     * arrive in the order the fields are declared.
     */
    private ActivityPhotoDetailPalettePopLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionBarBack, @NonNull GPUImageView gpuImage,
            @NonNull CameraTipsView paletteCameraTitle, @NonNull TextView paletteColorTitle,
            @NonNull TextView paletteColorValue, @NonNull PaletteFrameLayout paletteFrameLayout,
            @NonNull View paletteGuide0, @NonNull View paletteGuide1,
            @NonNull LinearLayout paletteGuide2, @NonNull ImageView paletteGuide3,
            @NonNull TextView paletteGuide4, @NonNull TextView paletteGuide5,
            @NonNull TextView paletteGuideButton, @NonNull Group paletteGuideGroup,
            @NonNull TextView paletteLightTitle, @NonNull TextView paletteLightValue,
            @NonNull ImageView paletteRefresh, @NonNull ImageView paletteStartGuideButton,
            @NonNull PaletteView paletteView, @NonNull TextView save,
            @NonNull StatusBarLayout topBar) {
        this.rootView = rootView;
        this.actionBarBack = actionBarBack;
        this.gpuImage = gpuImage;
        this.paletteCameraTitle = paletteCameraTitle;
        this.paletteColorTitle = paletteColorTitle;
        this.paletteColorValue = paletteColorValue;
        this.paletteFrameLayout = paletteFrameLayout;
        this.paletteGuide0 = paletteGuide0;
        this.paletteGuide1 = paletteGuide1;
        this.paletteGuide2 = paletteGuide2;
        this.paletteGuide3 = paletteGuide3;
        this.paletteGuide4 = paletteGuide4;
        this.paletteGuide5 = paletteGuide5;
        this.paletteGuideButton = paletteGuideButton;
        this.paletteGuideGroup = paletteGuideGroup;
        this.paletteLightTitle = paletteLightTitle;
        this.paletteLightValue = paletteLightValue;
        this.paletteRefresh = paletteRefresh;
        this.paletteStartGuideButton = paletteStartGuideButton;
        this.paletteView = paletteView;
        this.save = save;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root gets no parent layout params and stays detached until the caller adds
     * getRoot() somewhere.
     */
    @NonNull
    public static ActivityPhotoDetailPalettePopLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since parent.addView is called on it directly.
     */
    @NonNull
    public static ActivityPhotoDetailPalettePopLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the layout's own
        // ConstraintLayout; parent still supplies layout params for it.
        View root = inflater.inflate(R.layout.activity_photo_detail_palette_pop_layout, parent, 
                false);
        if (attachToParent) {
            // Attaching after inflation keeps root pointing at the layout's top view for bind,
            // whereas attaching through the inflater would return the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can bind a tree this class did not inflate; rootView must be the layout's root because
     * lookups search only beneath it.
     */
    @NonNull
    public static ActivityPhotoDetailPalettePopLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        // The block ends in a return, so code after it runs only after a break, with id naming the
        // view that was absent.
        missingId: {
            // Assigning id first is what lets the failure path report the exact lookup that came
            // up empty.
            id = R.id.action_bar_back;
            ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
            if (actionBarBack == null) {
                break missingId;
            }

            id = R.id.gpu_image;
            GPUImageView gpuImage = ViewBindings.findChildViewById(rootView, id);
            if (gpuImage == null) {
                break missingId;
            }

            id = R.id.palette_camera_title;
            CameraTipsView paletteCameraTitle = ViewBindings.findChildViewById(rootView, id);
            if (paletteCameraTitle == null) {
                break missingId;
            }

            id = R.id.palette_color_title;
            TextView paletteColorTitle = ViewBindings.findChildViewById(rootView, id);
            if (paletteColorTitle == null) {
                break missingId;
            }

            id = R.id.palette_color_value;
            TextView paletteColorValue = ViewBindings.findChildViewById(rootView, id);
            if (paletteColorValue == null) {
                break missingId;
            }

            id = R.id.palette_frame_layout;
            PaletteFrameLayout paletteFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (paletteFrameLayout == null) {
                break missingId;
            }

            // The six guide ids are checked one by one like the rest; e.g. if palette_guide_3 is
            // absent, every lookup before it succeeds and id holds R.id.palette_guide_3 when the
            // break happens.
            id = R.id.palette_guide_0;
            View paletteGuide0 = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuide0 == null) {
                break missingId;
            }

            id = R.id.palette_guide_1;
            View paletteGuide1 = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuide1 == null) {
                break missingId;
            }

            id = R.id.palette_guide_2;
            LinearLayout paletteGuide2 = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuide2 == null) {
                break missingId;
            }

            id = R.id.palette_guide_3;
            ImageView paletteGuide3 = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuide3 == null) {
                break missingId;
            }

            id = R.id.palette_guide_4;
            TextView paletteGuide4 = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuide4 == null) {
                break missingId;
            }

            id = R.id.palette_guide_5;
            TextView paletteGuide5 = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuide5 == null) {
                break missingId;
            }

            id = R.id.palette_guide_button;
            TextView paletteGuideButton = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuideButton == null) {
                break missingId;
            }

            id = R.id.palette_guide_group;
            Group paletteGuideGroup = ViewBindings.findChildViewById(rootView, id);
            if (paletteGuideGroup == null) {
                break missingId;
            }

            id = R.id.palette_light_title;
            TextView paletteLightTitle = ViewBindings.findChildViewById(rootView, id);
            if (paletteLightTitle == null) {
                break missingId;
            }

            id = R.id.palette_light_value;
            TextView paletteLightValue = ViewBindings.findChildViewById(rootView, id);
            if (paletteLightValue == null) {
                break missingId;
            }

            id = R.id.palette_refresh;
            ImageView paletteRefresh = ViewBindings.findChildViewById(rootView, id);
            if (paletteRefresh == null) {
                break missingId;
            }

            id = R.id.palette_start_guide_button;
            ImageView paletteStartGuideButton = ViewBindings.findChildViewById(rootView, id);
            if (paletteStartGuideButton == null) {
                break missingId;
            }

            id = R.id.palette_view;
            PaletteView paletteView = ViewBindings.findChildViewById(rootView, id);
            if (paletteView == null) {
                break missingId;
            }

            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.top_bar;
            StatusBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout, even when all
            // twenty-one children were found.
            return new ActivityPhotoDetailPalettePopLayoutBinding((ConstraintLayout) rootView,
                    actionBarBack, gpuImage, paletteCameraTitle, paletteColorTitle,
                    paletteColorValue, paletteFrameLayout, paletteGuide0, paletteGuide1,
                    paletteGuide2, paletteGuide3, paletteGuide4, paletteGuide5, paletteGuideButton,
                    paletteGuideGroup, paletteLightTitle, paletteLightValue, paletteRefresh,
                    paletteStartGuideButton, paletteView, save, topBar);
        }
        // getResourceName gives the package:type/entry form, so the message ends in something like
        // id/gpu_image when gpu_image is the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing at bind time means a missing view surfaces here, not at its first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
