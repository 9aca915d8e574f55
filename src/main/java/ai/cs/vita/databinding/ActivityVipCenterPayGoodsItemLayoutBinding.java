/*
 * Binds the activity_vip_center_pay_goods_item_layout tree, a ConstraintLayout holding a plain
 * View, a Space, four TextViews and a VipTagView. Callers either inflate the layout through one of
 * the inflate methods or pass an already inflated view to bind. bind resolves all seven children
 * under the root and either returns a binding holding them or throws. The fields are final and set
 * once by the private constructor, so a binding never changes which views it refers to.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.VipTagView;

public final class ActivityVipCenterPayGoodsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemBg;

  @NonNull
  public final Space itemCenterLine;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemOldPrice;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final VipTagView itemTag;

  private ActivityVipCenterPayGoodsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemBg, @NonNull Space itemCenterLine, @NonNull TextView itemContent,
      @NonNull TextView itemName, @NonNull TextView itemOldPrice, @NonNull TextView itemPrice,
      @NonNull VipTagView itemTag) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemCenterLine = itemCenterLine;
    this.itemContent = itemContent;
    this.itemName = itemName;
    this.itemOldPrice = itemOldPrice;
    this.itemPrice = itemPrice;
    this.itemTag = itemTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterPayGoodsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The caller places getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterPayGoodsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating with true would return the parent instead of the
    // item root, and bind would then search the wrong tree. The parent only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.activity_vip_center_pay_goods_item_layout, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterPayGoodsItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_center_line;
      Space itemCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (itemCenterLine == null) {
        break missingId;
      }

      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_old_price;
      TextView itemOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemOldPrice == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_tag;
      // VipTagView is an app widget class, so this lookup succeeds only when the item_tag element
      // is that class or a subclass.
      VipTagView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      // Reached only after seven successful lookups. The arguments follow the constructor's
      // parameter order, which keeps each field paired with the view of the same id.
      return new ActivityVipCenterPayGoodsItemLayoutBinding((ConstraintLayout) rootView, itemBg,
          itemCenterLine, itemContent, itemName, itemOldPrice, itemPrice, itemTag);
    }
    // Reached by a break. id is the last id assigned, so the message names exactly the first
    // missing child, for example item_price when every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
