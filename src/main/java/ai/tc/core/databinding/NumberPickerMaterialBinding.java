/*
 * Binds a number_picker_material layout whose root is a single TextView, exposing that same view
 * both as the root and as npNumberpickerInput. Inflation goes through bind as in the other
 * bindings, but bind performs no child lookup and only checks and casts the root.
 */
package ai.tc.core.databinding;

import ai.tc.core.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class NumberPickerMaterialBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView npNumberpickerInput;

  private NumberPickerMaterialBinding(@NonNull TextView rootView,
      @NonNull TextView npNumberpickerInput) {
    this.rootView = rootView;
    this.npNumberpickerInput = npNumberpickerInput;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_picker_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerMaterialBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message rootView when a null gets
    // past the @NonNull annotation. A root that is not a TextView fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the input view.
    return new NumberPickerMaterialBinding((TextView) rootView, (TextView) rootView);
  }
}
