/*
 * Gives typed access to the views of the user_login_pop layout. Either inflate overload inflates
 * that layout and passes its root to bind, which finds each required child by ID and hands all
 * five to the private constructor. If any child is missing, bind throws a NullPointerException
 * naming that child's resource, and no instance is built.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserLoginPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final FrameLayout loginWeixin;

  @NonNull
  public final LinearLayout privacyGroup;

  @NonNull
  public final TextView privacyText;

  /**
   * Only bind calls this, and it does so after every lookup has succeeded, so each public field is
   * non-null for the object's whole life.
   */
  private UserLoginPopBinding(@NonNull LinearLayout rootView, @NonNull TextView accountLogin,
      @NonNull ImageView agreeCheck, @NonNull FrameLayout loginWeixin,
      @NonNull LinearLayout privacyGroup, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.agreeCheck = agreeCheck;
    this.loginWeixin = loginWeixin;
    this.privacyGroup = privacyGroup;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLoginPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the view is left unattached and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoginPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind can search under that root. Attaching is done by hand on the next lines
    // instead.
    View root = inflater.inflate(R.layout.user_login_pop, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLoginPopBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing child can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the ID that failed; only a full run of lookups reaches the return.
    missingId: {
      id = R.id.account_login;
      TextView accountLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.agree_check;
      ImageView agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      FrameLayout loginWeixin = ViewBindings.findChildViewById(rootView, id);
      if (loginWeixin == null) {
        break missingId;
      }

      id = R.id.privacy_group;
      LinearLayout privacyGroup = ViewBindings.findChildViewById(rootView, id);
      if (privacyGroup == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new UserLoginPopBinding((LinearLayout) rootView, accountLogin, agreeCheck,
          loginWeixin, privacyGroup, privacyText);
    }
    // getResourceName turns the int ID into its "package:type/entry" form, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
