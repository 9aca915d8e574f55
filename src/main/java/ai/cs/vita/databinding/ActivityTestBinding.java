/*
 * Gives typed access to the activity_test layout: two SeekBars and a GPUImageView under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks for the children in
 * the order bhd_seek, filter_image, sw_seek and constructs the binding only when all three are
 * present.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar bhdSeek;

  @NonNull
  public final GPUImageView filterImage;

  @NonNull
  public final SeekBar swSeek;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull SeekBar bhdSeek,
      @NonNull GPUImageView filterImage, @NonNull SeekBar swSeek) {
    this.rootView = rootView;
    this.bhdSeek = bhdSeek;
    this.filterImage = filterImage;
    this.swSeek = swSeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root. The root is added
    // afterward only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bhd_seek;
      SeekBar bhdSeek = ViewBindings.findChildViewById(rootView, id);
      if (bhdSeek == null) {
        break missingId;
      }

      id = R.id.filter_image;
      // The lookup's generic result is cast to GPUImageView on assignment, so a filter_image
      // element of another class fails with ClassCastException rather than null.
      GPUImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.sw_seek;
      SeekBar swSeek = ViewBindings.findChildViewById(rootView, id);
      if (swSeek == null) {
        break missingId;
      }

      // All three views were found. The root cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new ActivityTestBinding((LinearLayout) rootView, bhdSeek, filterImage, swSeek);
    }
    // When several children are missing, only the first in lookup order is named, because the
    // break leaves id at the failing lookup. With both seek bars absent, the message names
    // bhd_seek.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
