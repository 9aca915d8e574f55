/*
 * Binds the item_ccd_menu resource: a RelativeLayout root with a menu image, a menu label, a ratio
 * image container and a ratio label. Callers either inflate a fresh tree or pass an existing root
 * to bind. bind looks up the four children by id in order and returns a binding only when all four
 * exist. A missing child makes it throw, and the message carries that child's resource name.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCcdMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuImg;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final RelativeLayout ratioImgContainer;

  @NonNull
  public final TextView ratioText;

  /**
   * Private, so every instance comes from bind, with all four references already checked to be
   * non-null.
   */
  private ItemCcdMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuImg,
      @NonNull TextView menuText, @NonNull RelativeLayout ratioImgContainer,
      @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.menuImg = menuImg;
    this.menuText = menuText;
    this.ratioImgContainer = ratioImgContainer;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCcdMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The returned root is detached, and the caller adds
    // it to a container through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCcdMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ccd_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCcdMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that was not found.
    int id;
    // Order is menu_img, menu_text, ratio_img_container, ratio_text. If several are missing, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.menu_img;
      ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.ratio_img_container;
      RelativeLayout ratioImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratioImgContainer == null) {
        break missingId;
      }

      id = R.id.ratio_text;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      return new ItemCcdMenuBinding((RelativeLayout) rootView, menuImg, menuText, ratioImgContainer,
          ratioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a layout lacking a required view, not a null argument.
    // The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
