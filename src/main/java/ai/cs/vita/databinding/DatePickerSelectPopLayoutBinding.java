/*
 * Gives typed access to the cancel text, the DatePicker and the okay text in the
 * date_picker_select_pop_layout layout, whose root is a LinearLayout. Both inflate overloads end
 * in bind, which looks up the three IDs in order and throws naming the first one that is absent.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.widget.time.DatePicker;

/**
 * View binding for date picker select pop layout.
 */
public final class DatePickerSelectPopLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final TextView okay;

    private DatePickerSelectPopLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancel, @NonNull DatePicker datePicker, @NonNull TextView okay) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.datePicker = datePicker;
        this.okay = okay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DatePickerSelectPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DatePickerSelectPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout params for the root without attaching it, so bind
        // runs on the root itself.
        View root = inflater.inflate(R.layout.date_picker_select_pop_layout, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatePickerSelectPopLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks here with id still holding the ID just searched; for example, a
        // missing okay means cancel and date_picker were both found.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.date_picker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.okay;
            TextView okay = ViewBindings.findChildViewById(rootView, id);
            if (okay == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DatePickerSelectPopLayoutBinding((LinearLayout) rootView, cancel, datePicker,
                    okay);
        }
        // The error carries the full resource name of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
