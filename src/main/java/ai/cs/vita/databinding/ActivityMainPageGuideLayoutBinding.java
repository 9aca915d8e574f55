/*
 * Gives typed access to the activity_main_page_guide_layout layout: a FrameLayout root holding two
 * content FrameLayouts, a ViewStub, the logo image and two text views. The inflate overloads build
 * the tree detached, attach it only on request, and then call bind. bind resolves the six required
 * ids in a fixed order and returns the binding only when all are found. Otherwise it throws,
 * naming the first missing id.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainPageGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraContent;

  @NonNull
  public final TextView cameraCount;

  @NonNull
  public final FrameLayout guideContent;

  /**
   * A ViewStub is removed from the tree when it inflates, so this field keeps pointing at the
   * stub, not at the view that replaces it.
   */
  @NonNull
  public final ViewStub guideContentLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView startUse;

  private ActivityMainPageGuideLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraContent, @NonNull TextView cameraCount,
      @NonNull FrameLayout guideContent, @NonNull ViewStub guideContentLayout,
      @NonNull ImageView logo, @NonNull TextView startUse) {
    this.rootView = rootView;
    this.cameraContent = cameraContent;
    this.cameraCount = cameraCount;
    this.guideContent = guideContent;
    this.guideContentLayout = guideContentLayout;
    this.logo = logo;
    this.startUse = startUse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView, so the view is never
    // attached twice.
    View root = inflater.inflate(R.layout.activity_main_page_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before looking it up, so breaking out leaves id on the failed view
    // for the error message.
    missingId: {
      // The order is camera_content, camera_count, guide_content, guide_content_layout, logo,
      // start_use. If camera_count and logo are both missing, only camera_count is reported.
      id = R.id.camera_content;
      FrameLayout cameraContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraContent == null) {
        break missingId;
      }

      id = R.id.camera_count;
      TextView cameraCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cameraCount == null) {
        break missingId;
      }

      id = R.id.guide_content;
      FrameLayout guideContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      // The stub is found only if it is still in the tree, so binding a tree whose stub has
      // already been inflated can fail at this id.
      id = R.id.guide_content_layout;
      ViewStub guideContentLayout = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (guideContentLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.start_use;
      TextView startUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startUse == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after all six children resolve, and throws
      // ClassCastException for any other root type.
      return new ActivityMainPageGuideLayoutBinding((FrameLayout) rootView, cameraContent,
          cameraCount, guideContent, guideContentLayout, logo, startUse);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
