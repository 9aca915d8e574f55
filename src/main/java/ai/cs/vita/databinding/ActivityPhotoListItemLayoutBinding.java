/*
 * Binds the views of the photo list item layout into typed final fields so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind can also be called on a view inflated elsewhere. It resolves each required child by id and
 * builds the instance through the private constructor. If any child is absent, bind throws instead
 * of returning a partial binding.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCFrameLayout;

public final class ActivityPhotoListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemCheck;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RCFrameLayout itemImageGroup;

  @NonNull
  public final LinearLayout itemLivePhoto;

  private ActivityPhotoListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemCheck, @NonNull ImageView itemImage,
      @NonNull RCFrameLayout itemImageGroup, @NonNull LinearLayout itemLivePhoto) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
    this.itemImage = itemImage;
    this.itemImageGroup = itemImageGroup;
    this.itemLivePhoto = itemLivePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater take layout params from parent
    // while still returning the layout's own root, which bind needs; addView then attaches it
    // separately.
    View root = inflater.inflate(R.layout.activity_photo_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failed id, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.item_check;
      ImageView itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_group;
      RCFrameLayout itemImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemImageGroup == null) {
        break missingId;
      }

      id = R.id.item_live_photo;
      LinearLayout itemLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityPhotoListItemLayoutBinding((ConstraintLayout) rootView, itemCheck,
          itemImage, itemImageGroup, itemLivePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
