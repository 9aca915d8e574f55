/*
 * Gives typed access to the 19 child views of the ccd_surface_view_layout layout, so callers don't
 * look them up by ID themselves. Callers either use one of the inflate overloads, which inflate
 * the layout and pass the root to bind, or call bind directly on a view already inflated from that
 * layout. bind looks up every child in a fixed order and builds the binding only once all of them
 * are found. The private constructor stores them in final fields, and getRoot returns the
 * FrameLayout root. The binding holds only these references, so it stays tied to the one view tree
 * it was built from.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.camera.widget.CameraFlashView;
import com.tc.rm.widget.AnimationImageView;
import com.tc.rm.widget.CameraTipsView;

/**
 * View binding for CCD surface view layout.
 */
public final class CcdSurfaceViewLayoutBinding implements ViewBinding {
    /**
     * Root of the tree, cast to FrameLayout in bind; a root of any other type fails that cast with
     * ClassCastException before an instance exists.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field is final and non-null once set, because bind calls the constructor only
     * after every lookup has returned a view; each refers to a view inside the tree under
     * rootView.
     */
    @NonNull
    public final FrameLayout adjustMenuFrame;

    @NonNull
    public final TextClock clock;

    @NonNull
    public final CameraFlashView flashView;

    @NonNull
    public final FrameLayout frontChangeBg;

    @NonNull
    public final ImageView ixusPlatte;

    @NonNull
    public final ImageView lampImg;

    @NonNull
    public final ImageView livePhoto;

    @NonNull
    public final AnimationImageView loadingView;

    @NonNull
    public final ImageView paletteSelect;

    @NonNull
    public final ImageView scaleLine;

    @NonNull
    public final TextView scaleText;

    @NonNull
    public final ImageView spliceClose;

    @NonNull
    public final TextView spliceSize;

    @NonNull
    public final LinearLayout spliceSizeGroup;

    @NonNull
    public final TextView timeTake;

    @NonNull
    public final CameraTipsView tipsView;

    @NonNull
    public final LinearLayout tipsViewGroup;

    @NonNull
    public final LinearLayout topLeftMenuGroup;

    @NonNull
    public final LinearLayout topRightMenuGroup;

    /**
     * Private so that bind is the only way to create a binding, which keeps the non-null guarantee
     * on every field; the parameter order must match the argument order in bind's return
     * statement.
     */
    private CcdSurfaceViewLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout adjustMenuFrame, @NonNull TextClock clock,
            @NonNull CameraFlashView flashView, @NonNull FrameLayout frontChangeBg,
            @NonNull ImageView ixusPlatte, @NonNull ImageView lampImg,
            @NonNull ImageView livePhoto, @NonNull AnimationImageView loadingView,
            @NonNull ImageView paletteSelect, @NonNull ImageView scaleLine,
            @NonNull TextView scaleText, @NonNull ImageView spliceClose,
            @NonNull TextView spliceSize, @NonNull LinearLayout spliceSizeGroup,
            @NonNull TextView timeTake, @NonNull CameraTipsView tipsView,
            @NonNull LinearLayout tipsViewGroup, @NonNull LinearLayout topLeftMenuGroup,
            @NonNull LinearLayout topRightMenuGroup) {
        this.rootView = rootView;
        this.adjustMenuFrame = adjustMenuFrame;
        this.clock = clock;
        this.flashView = flashView;
        this.frontChangeBg = frontChangeBg;
        this.ixusPlatte = ixusPlatte;
        this.lampImg = lampImg;
        this.livePhoto = livePhoto;
        this.loadingView = loadingView;
        this.paletteSelect = paletteSelect;
        this.scaleLine = scaleLine;
        this.scaleText = scaleText;
        this.spliceClose = spliceClose;
        this.spliceSize = spliceSize;
        this.spliceSizeGroup = spliceSizeGroup;
        this.timeTake = timeTake;
        this.tipsView = tipsView;
        this.tipsViewGroup = tipsViewGroup;
        this.topLeftMenuGroup = topLeftMenuGroup;
        this.topRightMenuGroup = topRightMenuGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same view that was passed to bind, so code written against ViewBinding can
        // attach or show the layout without knowing this class.
        return rootView;
    }

    @NonNull
    public static CcdSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CcdSurfaceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so LayoutInflater can build the root's
        // layout params from the parent while still returning the root itself; bind then works on
        // that root rather than on the parent.
        View root = inflater.inflate(R.layout.ccd_surface_view_layout, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly;
        // the root is added only here, after inflation, so it is attached once.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view inflated from this layout, including one inflated elsewhere; each lookup
     * goes through ViewBindings.findChildViewById, which returns null when no descendant of the
     * root has the ID.
     */
    @NonNull
    public static CcdSurfaceViewLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID of the first view that
        // was not found.
        int id;
        // A failed lookup breaks out of this labeled block and skips the remaining lookups and the
        // constructor; for example, if adjust_menu_frame is found but clock is not, id is left at
        // R.id.clock and the code jumps to the error below.
        missingId: {
            id = R.id.adjust_menu_frame;
            FrameLayout adjustMenuFrame = ViewBindings.findChildViewById(rootView, id);
            if (adjustMenuFrame == null) {
                break missingId;
            }

            id = R.id.clock;
            TextClock clock = ViewBindings.findChildViewById(rootView, id);
            if (clock == null) {
                break missingId;
            }

            id = R.id.flash_view;
            CameraFlashView flashView = ViewBindings.findChildViewById(rootView, id);
            if (flashView == null) {
                break missingId;
            }

            id = R.id.front_change_bg;
            FrameLayout frontChangeBg = ViewBindings.findChildViewById(rootView, id);
            if (frontChangeBg == null) {
                break missingId;
            }

            id = R.id.ixus_platte;
            ImageView ixusPlatte = ViewBindings.findChildViewById(rootView, id);
            if (ixusPlatte == null) {
                break missingId;
            }

            id = R.id.lamp_img;
            ImageView lampImg = ViewBindings.findChildViewById(rootView, id);
            if (lampImg == null) {
                break missingId;
            }

            id = R.id.live_photo;
            ImageView livePhoto = ViewBindings.findChildViewById(rootView, id);
            if (livePhoto == null) {
                break missingId;
            }

            id = R.id.loading_view;
            AnimationImageView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.palette_select;
            ImageView paletteSelect = ViewBindings.findChildViewById(rootView, id);
            if (paletteSelect == null) {
                break missingId;
            }

            id = R.id.scale_line;
            ImageView scaleLine = ViewBindings.findChildViewById(rootView, id);
            if (scaleLine == null) {
                break missingId;
            }

            id = R.id.scaleText;
            TextView scaleText = ViewBindings.findChildViewById(rootView, id);
            if (scaleText == null) {
                break missingId;
            }

            id = R.id.splice_close;
            ImageView spliceClose = ViewBindings.findChildViewById(rootView, id);
            if (spliceClose == null) {
                break missingId;
            }

            id = R.id.spliceSize;
            TextView spliceSize = ViewBindings.findChildViewById(rootView, id);
            if (spliceSize == null) {
                break missingId;
            }

            id = R.id.spliceSizeGroup;
            LinearLayout spliceSizeGroup = ViewBindings.findChildViewById(rootView, id);
            if (spliceSizeGroup == null) {
                break missingId;
            }

            id = R.id.time_take;
            TextView timeTake = ViewBindings.findChildViewById(rootView, id);
            if (timeTake == null) {
                break missingId;
            }

            id = R.id.tips_view;
            CameraTipsView tipsView = ViewBindings.findChildViewById(rootView, id);
            if (tipsView == null) {
                break missingId;
            }

            id = R.id.tips_view_group;
            LinearLayout tipsViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (tipsViewGroup == null) {
                break missingId;
            }

            id = R.id.top_left_menu_group;
            LinearLayout topLeftMenuGroup = ViewBindings.findChildViewById(rootView, id);
            if (topLeftMenuGroup == null) {
                break missingId;
            }

            id = R.id.top_right_menu_group;
            LinearLayout topRightMenuGroup = ViewBindings.findChildViewById(rootView, id);
            if (topRightMenuGroup == null) {
                break missingId;
            }

            // Reached only when all 19 lookups have succeeded; the cast requires the layout's root
            // element to be a FrameLayout.
            return new CcdSurfaceViewLayoutBinding((FrameLayout) rootView, adjustMenuFrame, clock,
                    flashView, frontChangeBg, ixusPlatte, lampImg, livePhoto, loadingView,
                    paletteSelect, scaleLine, scaleText, spliceClose, spliceSize, spliceSizeGroup,
                    timeTake, tipsView, tipsViewGroup, topLeftMenuGroup, topRightMenuGroup);
        }
        // Turns the numeric ID into its full resource name in the form package:type/entry, so the
        // message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException matches the @NonNull contract of the fields; it reports only the
        // first missing ID, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
