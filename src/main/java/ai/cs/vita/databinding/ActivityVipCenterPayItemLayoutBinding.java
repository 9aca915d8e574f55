/*
 * Binds a small LinearLayout layout with one ImageView and one TextView. The inflate overloads
 * produce the view tree and delegate to bind. bind looks up item_image, then item_name, and builds
 * the binding only when both exist; otherwise it throws with the missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVipCenterPayItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private ActivityVipCenterPayItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterPayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item. The caller adds getRoot() to its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterPayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root that bind expects. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_vip_center_pay_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterPayItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the layout's root element to be a LinearLayout.
      return new ActivityVipCenterPayItemLayoutBinding((LinearLayout) rootView, itemImage,
          itemName);
    }
    // id names item_image if that lookup failed, otherwise item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
