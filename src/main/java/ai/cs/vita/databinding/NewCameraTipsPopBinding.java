/*
 * Binds the new_camera_tips_pop resource to ten typed child-view fields plus its FrameLayout root.
 * Both inflate methods build the view tree and hand it to bind, which can also be called on an
 * existing tree. bind looks up each child by ID in a fixed order and throws at the first one
 * absent, so a returned binding never holds a null field.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewCameraTipsPopBinding implements ViewBinding {
  /**
   * The FrameLayout that getRoot returns; it is the view passed to bind, not a child found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraButton;

  @NonNull
  public final TextView cameraDesc;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView cameraIconBg;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final ImageView cameraImageBg;

  @NonNull
  public final TextView cameraName;

  @NonNull
  public final TextView cameraTagText;

  @NonNull
  public final ImageView itemClose;

  @NonNull
  public final ImageView popBg;

  /**
   * Only bind calls this, after every lookup succeeded. Five parameters are ImageView and four are
   * TextView, so the argument order must match the call in bind, or views would land in the wrong
   * fields without a compile error.
   */
  private NewCameraTipsPopBinding(@NonNull FrameLayout rootView, @NonNull TextView cameraButton,
      @NonNull TextView cameraDesc, @NonNull ImageView cameraIcon, @NonNull ImageView cameraIconBg,
      @NonNull ImageView cameraImage, @NonNull ImageView cameraImageBg, @NonNull TextView cameraName,
      @NonNull TextView cameraTagText, @NonNull ImageView itemClose, @NonNull ImageView popBg) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.cameraDesc = cameraDesc;
    this.cameraIcon = cameraIcon;
    this.cameraIconBg = cameraIconBg;
    this.cameraImage = cameraImage;
    this.cameraImageBg = cameraImageBg;
    this.cameraName = cameraName;
    this.cameraTagText = cameraTagText;
    this.itemClose = itemClose;
    this.popBg = popBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCameraTipsPopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root; the caller that later adds
    // the root decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCameraTipsPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself comes back; the parent is used only for
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.new_camera_tips_pop, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCameraTipsPopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // If camera_button and camera_desc are found but camera_icon is not, id holds
      // R.id.camera_icon at the break and the exception names it; the seven later IDs are never
      // looked up.
      id = R.id.camera_button;
      TextView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_desc;
      TextView cameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraDesc == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_icon_bg;
      ImageView cameraIconBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraIconBg == null) {
        break missingId;
      }

      id = R.id.camera_image;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.camera_image_bg;
      ImageView cameraImageBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageBg == null) {
        break missingId;
      }

      id = R.id.camera_name;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_tag_text;
      TextView cameraTagText = ViewBindings.findChildViewById(rootView, id);
      if (cameraTagText == null) {
        break missingId;
      }

      id = R.id.item_close;
      ImageView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.pop_bg;
      ImageView popBg = ViewBindings.findChildViewById(rootView, id);
      if (popBg == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout; this is checked only after
      // all ten children are found.
      return new NewCameraTipsPopBinding((FrameLayout) rootView, cameraButton, cameraDesc,
          cameraIcon, cameraIconBg, cameraImage, cameraImageBg, cameraName, cameraTagText, itemClose,
          popBg);
    }
    // id still holds the failed lookup's ID, which getResourceName renders as package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
