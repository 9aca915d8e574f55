/*
 * Binds the splice_pop_view layout. inflate builds the view tree and hands its root to bind. bind
 * looks up four child views by id and throws with the resource name of the first one missing. The
 * root FrameLayout is not looked up by id; it is exposed both by getRoot and by spliceFrame.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplicePopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemSpliceChildBack;

  @NonNull
  public final FrameLayout spliceChildGroup;

  @NonNull
  public final RecyclerView spliceChildList;

  /**
   * Same object as rootView; it is taken by cast in bind, not found by id.
   */
  @NonNull
  public final FrameLayout spliceFrame;

  @NonNull
  public final RecyclerView spliceList;

  private SplicePopViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout itemSpliceChildBack, @NonNull FrameLayout spliceChildGroup,
      @NonNull RecyclerView spliceChildList, @NonNull FrameLayout spliceFrame,
      @NonNull RecyclerView spliceList) {
    this.rootView = rootView;
    this.itemSpliceChildBack = itemSpliceChildBack;
    this.spliceChildGroup = spliceChildGroup;
    this.spliceChildList = spliceChildList;
    this.spliceFrame = spliceFrame;
    this.spliceList = spliceList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplicePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplicePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout parameters, but the view is attached only by the addView below,
    // and only when asked.
    View root = inflater.inflate(R.layout.splice_pop_view, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplicePopViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id not found, so the
    // error path can name it.
    missingId: {
      id = R.id.item_splice_child_back;
      // Lookups follow field order; if item_splice_child_back and splice_list are both missing,
      // only item_splice_child_back is reported.
      LinearLayout itemSpliceChildBack = ViewBindings.findChildViewById(rootView, id);
      if (itemSpliceChildBack == null) {
        break missingId;
      }

      id = R.id.splice_child_group;
      FrameLayout spliceChildGroup = ViewBindings.findChildViewById(rootView, id);
      if (spliceChildGroup == null) {
        break missingId;
      }

      id = R.id.splice_child_list;
      // The two RecyclerView fields share a type, so the ids decide which list is which; swapping
      // them would still compile.
      RecyclerView spliceChildList = ViewBindings.findChildViewById(rootView, id);
      if (spliceChildList == null) {
        break missingId;
      }

      // The cast cannot trigger the missing-view error, but a root that is not a FrameLayout
      // throws ClassCastException here, before splice_list is checked.
      FrameLayout spliceFrame = (FrameLayout) rootView;

      id = R.id.splice_list;
      RecyclerView spliceList = ViewBindings.findChildViewById(rootView, id);
      if (spliceList == null) {
        break missingId;
      }

      return new SplicePopViewBinding((FrameLayout) rootView, itemSpliceChildBack, spliceChildGroup,
          spliceChildList, spliceFrame, spliceList);
    }
    // Reached only through a break; getResourceName converts the numeric id to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
