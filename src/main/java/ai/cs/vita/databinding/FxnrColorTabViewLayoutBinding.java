/*
 * Binds the color tab layout: a ConstraintLayout root holding two camera text views, a check
 * image, a content row, a page indicator and a picture ViewPager. inflate builds the tree from the
 * layout resource and defers to bind. bind looks up the six children in a fixed order and builds
 * the binding only once all are found. The fields are final and set once in the private
 * constructor, so a binding exposes the same view objects for as long as it lives.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

public final class FxnrColorTabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraDesc;

  @NonNull
  public final TextView cameraNameText;

  @NonNull
  public final ImageView checkRView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final ViewPager picViewpager;

  private FxnrColorTabViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraDesc, @NonNull TextView cameraNameText,
      @NonNull ImageView checkRView, @NonNull LinearLayout content,
      @NonNull TextView pageIndicator, @NonNull ViewPager picViewpager) {
    this.rootView = rootView;
    this.cameraDesc = cameraDesc;
    this.cameraNameText = cameraNameText;
    this.checkRView = checkRView;
    this.content = content;
    this.pageIndicator = pageIndicator;
    this.picViewpager = picViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxnrColorTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxnrColorTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but left detached. When attachToParent
    // is true it is added afterwards, which requires that a parent was given.
    View root = inflater.inflate(R.layout.fxnr_color_tab_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxnrColorTabViewLayoutBinding bind(@NonNull View rootView) {

    int id;
    // The labeled block is the single failure exit: each null result breaks out with id still
    // holding that view's id. For example, if camera_desc, cameraNameText and checkRView are found
    // but content is not, id equals R.id.content, and pageIndicator and pic_viewpager are never
    // searched.
    missingId: {
      id = R.id.camera_desc;
      TextView cameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraDesc == null) {
        break missingId;
      }

      id = R.id.cameraNameText;
      TextView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      id = R.id.checkRView;
      ImageView checkRView = ViewBindings.findChildViewById(rootView, id);
      if (checkRView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pic_viewpager;
      ViewPager picViewpager = ViewBindings.findChildViewById(rootView, id);
      if (picViewpager == null) {
        break missingId;
      }

      return new FxnrColorTabViewLayoutBinding((ConstraintLayout) rootView, cameraDesc,
          cameraNameText, checkRView, content, pageIndicator, picViewpager);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
