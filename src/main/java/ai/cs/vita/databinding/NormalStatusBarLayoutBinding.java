/*
 * Holds typed references to the root FrameLayout of the normal_status_bar_layout resource and to
 * six views inside it. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each child by ID and returns a binding only when every field can be set; otherwise
 * it throws, so callers never get a partly filled instance. The fields are final and set once in
 * the private constructor, which only bind calls.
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

public final class NormalStatusBarLayoutBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns this top FrameLayout as the ViewBinding
   * root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout operationBannerGroup;

  @NonNull
  public final ActivityImageView operationBannerImage;

  @NonNull
  public final FrameLayout setting;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final FrameLayout vip;

  @NonNull
  public final ImageView vitaTitle;

  private NormalStatusBarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout operationBannerGroup, @NonNull ActivityImageView operationBannerImage,
      @NonNull FrameLayout setting, @NonNull ImageView settingIcon, @NonNull FrameLayout vip,
      @NonNull ImageView vitaTitle) {
    this.rootView = rootView;
    this.operationBannerGroup = operationBannerGroup;
    this.operationBannerImage = operationBannerImage;
    this.setting = setting;
    this.settingIcon = settingIcon;
    this.vip = vip;
    this.vitaTitle = vitaTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach fixed to false, so a given parent only supplies layout parameters. The
   * root is added by hand when attachToParent is true, and bind runs in both cases.
   */
  @NonNull
  public static NormalStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.normal_status_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalStatusBarLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID now being searched; when a lookup fails, the break leaves it on that ID so the
    // message can name it.
    int id;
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

      id = R.id.setting;
      FrameLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.vip;
      FrameLayout vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.vita_title;
      ImageView vitaTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitaTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new NormalStatusBarLayoutBinding((FrameLayout) rootView, operationBannerGroup,
          operationBannerImage, setting, settingIcon, vip, vitaTitle);
    }
    // Example: if setting_icon is absent, the block was left with id equal to R.id.setting_icon,
    // so its full resource name ends the message and vip and vita_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
