/*
 * Binds a FrameLayout-rooted photo selection layout to four children found by id, plus the root
 * itself. The root is stored twice: in the private rootView_ that getRoot returns and in the
 * public rootView field, so both name the same object. inflate delegates to bind, which fails with
 * a NullPointerException naming the first id it cannot find.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.StatusBarLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPhotoMainSelectBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root distinct from the public rootView field; bind
   * assigns both the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView photoRecyclerView;

  /**
   * This field is not looked up by id, so it can never cause a missing view error; it holds the
   * root passed into bind, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final StatusBarLayout statusbar;

  private ActivityPhotoMainSelectBinding(@NonNull FrameLayout rootView_,
      @NonNull TextView complete, @NonNull ImageView ivBack,
      @NonNull RecyclerView photoRecyclerView, @NonNull FrameLayout rootView,
      @NonNull StatusBarLayout statusbar) {
    this.rootView_ = rootView_;
    this.complete = complete;
    this.ivBack = ivBack;
    this.photoRecyclerView = photoRecyclerView;
    this.rootView = rootView;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPhotoMainSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMainSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_main_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMainSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.photo_recycler_view;
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      // The root view is also exposed as the "rootView" field
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.statusbar;
      StatusBarLayout statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      return new ActivityPhotoMainSelectBinding(rootView_, complete, ivBack,
          photoRecyclerView, rootView_, statusbar);
    }
    // Here id is whichever of complete, iv_back, photo_recycler_view or statusbar failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
