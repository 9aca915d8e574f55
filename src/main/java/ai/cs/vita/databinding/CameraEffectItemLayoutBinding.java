/*
 * Binds the views of camera_effect_item_layout to final fields: a LinearLayout root with three
 * images, a name label and two frames. inflate builds the tree without attaching it, adds it to
 * the parent if asked, and hands the root to bind. bind searches the root's descendants for each
 * id in a fixed order and stops at the first one missing, so every field of a built binding is
 * non-null.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraEffectItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCamera;

  @NonNull
  public final ImageView itemClear;

  @NonNull
  public final ImageView itemDownload;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final FrameLayout itemSelectTag;

  private CameraEffectItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCamera, @NonNull ImageView itemClear, @NonNull ImageView itemDownload,
      @NonNull TextView itemName, @NonNull FrameLayout itemRoot,
      @NonNull FrameLayout itemSelectTag) {
    this.rootView = rootView;
    this.itemCamera = itemCamera;
    this.itemClear = itemClear;
    this.itemDownload = itemDownload;
    this.itemName = itemName;
    this.itemRoot = itemRoot;
    this.itemSelectTag = itemSelectTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraEffectItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraEffectItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater keeps the returned root the
    // layout's own LinearLayout, while still giving it the parent's layout params. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.camera_effect_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraEffectItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Six lookups run in declaration order, and id always holds the one being tried. After a break
    // the thrown message names the first absent view, for example item_download when item_camera
    // and item_clear were found.
    missingId: {
      id = R.id.item_camera;
      ImageView itemCamera = ViewBindings.findChildViewById(rootView, id);
      if (itemCamera == null) {
        break missingId;
      }

      id = R.id.item_clear;
      ImageView itemClear = ViewBindings.findChildViewById(rootView, id);
      if (itemClear == null) {
        break missingId;
      }

      id = R.id.item_download;
      ImageView itemDownload = ViewBindings.findChildViewById(rootView, id);
      if (itemDownload == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_root;
      FrameLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.item_select_tag;
      FrameLayout itemSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectTag == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new CameraEffectItemLayoutBinding((LinearLayout) rootView, itemCamera, itemClear,
          itemDownload, itemName, itemRoot, itemSelectTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
