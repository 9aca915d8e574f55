/*
 * Binds a layout rooted at a LinearLayout and exposes nine of its descendants as typed fields,
 * including a StatusBarLayout, a ScrollViewPager and several LinearLayout groups. The inflate
 * overloads inflate the layout without letting the inflater attach it, optionally add the root to
 * a parent themselves, and then call bind. bind checks each id in a fixed order and either returns
 * a fully populated binding or throws naming the first id not found.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.StatusBarLayout;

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

import com.tc.rm.camera.widget.ScrollViewPager;

public final class ActivityPhotoDeleteDetailPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  /**
   * delete and resume are typed as LinearLayout, so listeners and state for them are set on the
   * layout itself, not on an inner widget.
   */
  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout editGroup;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final TextView photoName;

  @NonNull
  public final LinearLayout resume;

  @NonNull
  public final LinearLayout rightGroup;

  /**
   * Typed as StatusBarLayout, so callers can use that class's members directly without a cast.
   */
  @NonNull
  public final StatusBarLayout topBar;

  @NonNull
  public final ScrollViewPager viewPager;

  /**
   * Private and reached only from bind, after all nine lookups have returned non-null views.
   */
  private ActivityPhotoDeleteDetailPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionBarBack, @NonNull LinearLayout delete,
      @NonNull LinearLayout editGroup, @NonNull ImageView photoIcon, @NonNull TextView photoName,
      @NonNull LinearLayout resume, @NonNull LinearLayout rightGroup,
      @NonNull StatusBarLayout topBar, @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.delete = delete;
    this.editGroup = editGroup;
    this.photoIcon = photoIcon;
    this.photoName = photoName;
    this.resume = resume;
    this.rightGroup = rightGroup;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDeleteDetailPopLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not built against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDeleteDetailPopLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build suitable layout params, but it is not attached here. The
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_delete_detail_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDeleteDetailPopLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it identifies exactly which view was
    // missing.
    int id;
    missingId: {
      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_group;
      LinearLayout editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.photo_icon;
      ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.photo_name;
      TextView photoName = ViewBindings.findChildViewById(rootView, id);
      if (photoName == null) {
        break missingId;
      }

      id = R.id.resume;
      LinearLayout resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.right_group;
      LinearLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.top_bar;
      StatusBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // view_pager is checked last. If both top_bar and view_pager were missing, the message would
      // name only top_bar, because the first null breaks out.
      id = R.id.view_pager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root itself must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ActivityPhotoDeleteDetailPopLayoutBinding((LinearLayout) rootView, actionBarBack,
          delete, editGroup, photoIcon, photoName, resume, rightGroup, topBar, viewPager);
    }
    // getResourceName gives the full name of the failing id, so the message shows the id as it
    // appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
