/*
 * Gives typed access to a status bar layout: a FrameLayout root holding a banner group, a banner
 * image and a title image. The one-argument inflate delegates with no parent. The three-argument
 * inflate inflates the layout, optionally attaches it, then calls bind. bind resolves the three
 * child ids in order and constructs the binding only when all are present, so every public field
 * is non-null on any returned instance.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.ActivityImageView;

public final class Iphone5sStatusBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout operationBannerGroup;

  @NonNull
  public final ActivityImageView operationBannerImage;

  @NonNull
  public final ImageView vitaTitle;

  private Iphone5sStatusBarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout operationBannerGroup,
      @NonNull ActivityImageView operationBannerImage, @NonNull ImageView vitaTitle) {
    this.rootView = rootView;
    this.operationBannerGroup = operationBannerGroup;
    this.operationBannerImage = operationBannerImage;
    this.vitaTitle = vitaTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Iphone5sStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Iphone5sStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here avoids adding the root twice. When attachToParent is true, the addView
    // below does the attaching, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.iphone_5s_status_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Iphone5sStatusBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that was not found.
    int id;
    // Each id is stored before its lookup. When a break happens, id still holds the one that
    // failed, which the code after the block turns into its resource name.
    missingId: {
      id = R.id.operation_banner_group;
      FrameLayout operationBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (operationBannerGroup == null) {
        break missingId;
      }

      id = R.id.operation_banner_image;
      ActivityImageView operationBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (operationBannerImage == null) {
        break missingId;
      }

      id = R.id.vita_title;
      ImageView vitaTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitaTitle == null) {
        break missingId;
      }

      // This cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new Iphone5sStatusBarLayoutBinding((FrameLayout) rootView, operationBannerGroup,
          operationBannerImage, vitaTitle);
    }
    // getResourceName gives a "package:type/entry" string, e.g. one ending in ":id/vita_title"
    // when the title lookup failed. It throws Resources.NotFoundException if those resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
