/*
 * Wraps an inflated vip_layout tree whose root is a FrameLayout and holds final references to nine
 * descendant views found by resource id. Callers either use one of the two inflate overloads,
 * which both end in bind, or call bind on a view tree they already have. bind looks the views up
 * in a fixed order and stops at the first one it cannot find, so a binding is only built when
 * every field is non-null. All references are set once in the private constructor and never
 * change.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.pay.PayWayView;
import com.tc.rm.vip.VipCamera;
import com.tc.rm.vip.VipPayGood;

public final class VipLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final Space hasButtonBottom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final VipPayGood payGood;

  @NonNull
  public final PayWayView payWay;

  @NonNull
  public final VipCamera previewRecycler;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final LinearLayout useButton;

  @NonNull
  public final ImageView vipLivePhoto;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * arguments is null here.
   */
  private VipLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView agreeCheck,
      @NonNull Space hasButtonBottom, @NonNull ImageView ivBack, @NonNull VipPayGood payGood,
      @NonNull PayWayView payWay, @NonNull VipCamera previewRecycler, @NonNull TextView privacy,
      @NonNull LinearLayout useButton, @NonNull ImageView vipLivePhoto) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.hasButtonBottom = hasButtonBottom;
    this.ivBack = ivBack;
    this.payGood = payGood;
    this.payWay = payWay;
    this.previewRecycler = previewRecycler;
    this.privacy = privacy;
    this.useButton = useButton;
    this.vipLivePhoto = vipLivePhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false stops it
    // from attaching the view; attaching is done just below instead.
    View root = inflater.inflate(R.layout.vip_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each successful lookup falls through to the return inside this block, so the code after it
    // is reached only by a break, with id still holding the failed id. For example, if pay_good is
    // absent, agree_check, has_button_bottom and iv_back are found, id becomes R.id.pay_good, and
    // the exception message ends with that id's resource name.
    missingId: {
      id = R.id.agree_check;
      ImageView agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.has_button_bottom;
      Space hasButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (hasButtonBottom == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pay_good;
      VipPayGood payGood = ViewBindings.findChildViewById(rootView, id);
      if (payGood == null) {
        break missingId;
      }

      id = R.id.pay_way;
      PayWayView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.preview_recycler;
      VipCamera previewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (previewRecycler == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.use_button;
      LinearLayout useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      id = R.id.vip_live_photo;
      ImageView vipLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (vipLivePhoto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when all
      // nine child views were found.
      return new VipLayoutBinding((FrameLayout) rootView, agreeCheck, hasButtonBottom, ivBack,
          payGood, payWay, previewRecycler, privacy, useButton, vipLivePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
