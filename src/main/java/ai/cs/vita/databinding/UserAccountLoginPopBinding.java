/*
 * Binds user_account_login_pop, a LinearLayout root holding account and password EditTexts, an
 * agreeCheck ImageView, a FrameLayout login button, and a privacy section made of a LinearLayout
 * group and a TextView. inflate creates the tree and forwards it to bind, which resolves six IDs
 * in a fixed order. Construction happens only after all six lookups succeed. The first missing ID
 * stops the lookups and is reported by resource name in a NullPointerException.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserAccountLoginPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText account;

  /**
   * An ImageView rather than a CheckBox, so its checked state is not held by this view type and
   * has to be kept by the caller.
   */
  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final FrameLayout loginWeixin;

  @NonNull
  public final EditText password;

  /**
   * A separate field from privacyText, so the group and the text inside it can be handled apart,
   * for example hiding the whole group.
   */
  @NonNull
  public final LinearLayout privacyGroup;

  @NonNull
  public final TextView privacyText;

  private UserAccountLoginPopBinding(@NonNull LinearLayout rootView, @NonNull EditText account,
      @NonNull ImageView agreeCheck, @NonNull FrameLayout loginWeixin, @NonNull EditText password,
      @NonNull LinearLayout privacyGroup, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.account = account;
    this.agreeCheck = agreeCheck;
    this.loginWeixin = loginWeixin;
    this.password = password;
    this.privacyGroup = privacyGroup;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAccountLoginPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAccountLoginPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root its layout params; attachment
    // follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.user_account_login_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAccountLoginPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id records the ID being looked up at each of the six steps, so after a break it names the
      // first view that is missing. With account present but agree_check absent, for example, the
      // exception names agree_check.
      id = R.id.account;
      EditText account = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.agree_check;
      ImageView agreeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      FrameLayout loginWeixin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginWeixin == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacy_group;
      LinearLayout privacyGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyGroup == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; every child reference passed in has already
      // been checked for null above.
      return new UserAccountLoginPopBinding((LinearLayout) rootView, account, agreeCheck,
          loginWeixin, password, privacyGroup, privacyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
