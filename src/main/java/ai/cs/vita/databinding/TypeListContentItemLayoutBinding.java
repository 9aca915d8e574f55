/*
 * Binds type_list_content_item_layout, whose ConstraintLayout root holds a typeIndicator view and
 * a typeText TextView. bind resolves those two children by ID and throws if either is absent. The
 * third field, typeTextBg, is not looked up at all. The constructor therefore receives the same
 * ConstraintLayout twice.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypeListContentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View typeIndicator;

  @NonNull
  public final TextView typeText;

  /**
   * Same object as the one returned by getRoot, so changing its background or padding also changes
   * the root.
   */
  @NonNull
  public final ConstraintLayout typeTextBg;

  private TypeListContentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View typeIndicator, @NonNull TextView typeText,
      @NonNull ConstraintLayout typeTextBg) {
    this.rootView = rootView;
    this.typeIndicator = typeIndicator;
    this.typeText = typeText;
    this.typeTextBg = typeTextBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeListContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeListContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root gets layout params from parent; addView runs only when the
    // caller asks for attachment.
    View root = inflater.inflate(R.layout.type_list_content_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeListContentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only these two IDs are checked, so id can only end up naming typeIndicator or typeText in
      // the error below.
      id = R.id.typeIndicator;
      View typeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicator == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root view itself is the text background.
      ConstraintLayout typeTextBg = (ConstraintLayout) rootView;

      // Both casts apply to one object; if the layout's root is not a ConstraintLayout, the
      // earlier cast throws before this line is reached.
      return new TypeListContentItemLayoutBinding((ConstraintLayout) rootView, typeIndicator,
          typeText, typeTextBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
