/*
 * Wraps the activity_image_detaile_main_image_item layout, whose FrameLayout root must contain a
 * PhotoView with id item_image. Either inflate overload inflates the layout without attaching it,
 * adds it to the parent only when asked, and then passes the root to bind. bind looks up the
 * PhotoView and returns the binding, or throws a NullPointerException naming the id when the view
 * is missing.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.photoview.PhotoView;

public final class ActivityImageDetaileMainImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView itemImage;

  private ActivityImageDetaileMainImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageDetaileMainImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageDetaileMainImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the addView call so it
    // happens at most once.
    View root = inflater.inflate(R.layout.activity_image_detaile_main_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageDetaileMainImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_image;
      // A view with this id that is not a PhotoView fails here with ClassCastException rather than
      // the missing-view error.
      PhotoView itemImage = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new ActivityImageDetaileMainImageItemBinding((FrameLayout) rootView, itemImage);
    }
    // This is reached only through the break above, when id still equals R.id.item_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
