/*
 * Holds the views of one activity_filter_test_item layout. These are a title TextView, an
 * ImageView, a SwitchCompat, and two sets of LinearLayout group, name TextView and SeekBar,
 * suffixed 0 and 1. inflate builds the tree and passes it to bind. bind searches nine ids in a
 * fixed order and either builds the binding from all of them or throws for the first absent one.
 * Each inflate call produces a separate tree and binding.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFilterTestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields ending in 0 and 1 form parallel sets. Each field is looked up from the id with the same
   * suffix, for example itemSeek1 from R.id.item_seek1.
   */
  @NonNull
  public final LinearLayout itemGroup0;

  @NonNull
  public final LinearLayout itemGroup1;

  @NonNull
  public final TextView itemName0;

  @NonNull
  public final TextView itemName1;

  @NonNull
  public final ImageView itemPic;

  @NonNull
  public final SeekBar itemSeek0;

  @NonNull
  public final SeekBar itemSeek1;

  @NonNull
  public final TextView itemTitle;

  /**
   * Typed as the AppCompat SwitchCompat, so the view under switch_value must be of that type or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchValue;

  private ActivityFilterTestItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemGroup0, @NonNull LinearLayout itemGroup1,
      @NonNull TextView itemName0, @NonNull TextView itemName1, @NonNull ImageView itemPic,
      @NonNull SeekBar itemSeek0, @NonNull SeekBar itemSeek1, @NonNull TextView itemTitle,
      @NonNull SwitchCompat switchValue) {
    this.rootView = rootView;
    this.itemGroup0 = itemGroup0;
    this.itemGroup1 = itemGroup1;
    this.itemName0 = itemName0;
    this.itemName1 = itemName1;
    this.itemPic = itemPic;
    this.itemSeek0 = itemSeek0;
    this.itemSeek1 = itemSeek1;
    this.itemTitle = itemTitle;
    this.switchValue = switchValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against a parent without attaching lets the parent supply layout parameters.
    // addView then attaches only when asked, and in that case the parent must not be null.
    View root = inflater.inflate(R.layout.activity_filter_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterTestItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Nine lookups run from item_group0 to switch_value, and id is rewritten before each one, so
    // on a break it names the view that was not found. Example: with item_seek1 missing, the first
    // six lookups succeed and the seventh returns null. The exception message then carries the
    // item_seek1 resource name, and item_title and switch_value are never searched.
    missingId: {
      id = R.id.item_group0;
      LinearLayout itemGroup0 = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup0 == null) {
        break missingId;
      }

      id = R.id.item_group1;
      LinearLayout itemGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup1 == null) {
        break missingId;
      }

      id = R.id.item_name0;
      TextView itemName0 = ViewBindings.findChildViewById(rootView, id);
      if (itemName0 == null) {
        break missingId;
      }

      id = R.id.item_name1;
      TextView itemName1 = ViewBindings.findChildViewById(rootView, id);
      if (itemName1 == null) {
        break missingId;
      }

      id = R.id.item_pic;
      ImageView itemPic = ViewBindings.findChildViewById(rootView, id);
      if (itemPic == null) {
        break missingId;
      }

      id = R.id.item_seek0;
      SeekBar itemSeek0 = ViewBindings.findChildViewById(rootView, id);
      if (itemSeek0 == null) {
        break missingId;
      }

      id = R.id.item_seek1;
      SeekBar itemSeek1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSeek1 == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.switch_value;
      SwitchCompat switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      return new ActivityFilterTestItemBinding((LinearLayout) rootView, itemGroup0, itemGroup1,
          itemName0, itemName1, itemPic, itemSeek0, itemSeek1, itemTitle, switchValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
