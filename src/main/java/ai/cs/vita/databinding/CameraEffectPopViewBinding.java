/*
 * Binds the camera_effect_pop_view resource to final fields: a FrameLayout root holding two
 * RecyclerViews with their group frames, a SeekBar with name and value labels, and three linear
 * layouts. inflate creates the tree and passes its root to bind. bind resolves eleven ids in a
 * fixed order and stops at the first missing one. It fills effectFrame from the root itself, so
 * effectFrame and getRoot return the same object.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraEffectPopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout effectChildGroup;

  @NonNull
  public final RecyclerView effectChildList;

  /**
   * Not looked up by id: bind assigns the root view here, so this is the same FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout effectFrame;

  @NonNull
  public final FrameLayout effectGroup;

  @NonNull
  public final RecyclerView effectList;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final SeekBar effectSeek;

  @NonNull
  public final TextView effectValue;

  @NonNull
  public final LinearLayout itemBack;

  @NonNull
  public final LinearLayout itemChildBack;

  @NonNull
  public final LinearLayout itemClear;

  @NonNull
  public final TextView itemName;

  private CameraEffectPopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout effectChildGroup, @NonNull RecyclerView effectChildList,
      @NonNull FrameLayout effectFrame, @NonNull FrameLayout effectGroup,
      @NonNull RecyclerView effectList, @NonNull TextView effectName, @NonNull SeekBar effectSeek,
      @NonNull TextView effectValue, @NonNull LinearLayout itemBack,
      @NonNull LinearLayout itemChildBack, @NonNull LinearLayout itemClear,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.effectChildGroup = effectChildGroup;
    this.effectChildList = effectChildList;
    this.effectFrame = effectFrame;
    this.effectGroup = effectGroup;
    this.effectList = effectList;
    this.effectName = effectName;
    this.effectSeek = effectSeek;
    this.effectValue = effectValue;
    this.itemBack = itemBack;
    this.itemChildBack = itemChildBack;
    this.itemClear = itemClear;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraEffectPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraEffectPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false gives the root params sized for that
    // parent while keeping root the layout itself. addView then attaches it when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_effect_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraEffectPopViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so after a break id names the view that came back
    // null. If effect_list is absent, effect_child_group, effect_child_list and effect_group were
    // already found and the message names effect_list.
    missingId: {
      id = R.id.effect_child_group;
      FrameLayout effectChildGroup = ViewBindings.findChildViewById(rootView, id);
      if (effectChildGroup == null) {
        break missingId;
      }

      id = R.id.effect_child_list;
      RecyclerView effectChildList = ViewBindings.findChildViewById(rootView, id);
      if (effectChildList == null) {
        break missingId;
      }

      // The cast does not touch id and cannot break out. A root that is not a FrameLayout throws
      // ClassCastException here, before effect_group is looked up.
      FrameLayout effectFrame = (FrameLayout) rootView;

      id = R.id.effect_group;
      FrameLayout effectGroup = ViewBindings.findChildViewById(rootView, id);
      if (effectGroup == null) {
        break missingId;
      }

      id = R.id.effect_list;
      RecyclerView effectList = ViewBindings.findChildViewById(rootView, id);
      if (effectList == null) {
        break missingId;
      }

      id = R.id.effect_name;
      TextView effectName = ViewBindings.findChildViewById(rootView, id);
      if (effectName == null) {
        break missingId;
      }

      id = R.id.effect_seek;
      SeekBar effectSeek = ViewBindings.findChildViewById(rootView, id);
      if (effectSeek == null) {
        break missingId;
      }

      id = R.id.effect_value;
      TextView effectValue = ViewBindings.findChildViewById(rootView, id);
      if (effectValue == null) {
        break missingId;
      }

      id = R.id.item_back;
      LinearLayout itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

      id = R.id.item_child_back;
      LinearLayout itemChildBack = ViewBindings.findChildViewById(rootView, id);
      if (itemChildBack == null) {
        break missingId;
      }

      // Both item_clear and item_name are searched only within this layout's tree, so they resolve
      // to the views under this root even though other bindings look up the same ids.
      id = R.id.item_clear;
      LinearLayout itemClear = ViewBindings.findChildViewById(rootView, id);
      if (itemClear == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      return new CameraEffectPopViewBinding((FrameLayout) rootView, effectChildGroup,
          effectChildList, effectFrame, effectGroup, effectList, effectName, effectSeek,
          effectValue, itemBack, itemChildBack, itemClear, itemName);
    }
    // getResourceName turns the integer id into its package:type/name form for the message, and
    // the failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
