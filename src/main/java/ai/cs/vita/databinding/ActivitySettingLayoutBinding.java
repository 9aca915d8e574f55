/*
 * Holds typed references to the views of the activity_setting_layout layout, whose root is a
 * FrameLayout. The inflate overloads inflate that layout and pass its root to bind, and bind can
 * also be called directly on an existing root. bind looks up every required child by ID in a fixed
 * order and builds the instance only when all of them are found. The first absent ID ends the
 * lookup with an exception that names it. Every field is final and set once in the private
 * constructor, and getRoot returns the FrameLayout passed to bind.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;
import ai.tc.core.widget.FontTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to create an instance, and every public
 * field is guaranteed non-null once one exists.
 */
public final class ActivitySettingLayoutBinding implements ViewBinding {
  /**
   * This is the FrameLayout root, exposed only through getRoot and never found by an ID lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field's declared class must match the class of the view with that ID in the
   * layout. Otherwise the cast in bind throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final FrameLayout delete;

  @NonNull
  public final FrameLayout feedback;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView kefu;

  @NonNull
  public final FrameLayout settingAbout;

  @NonNull
  public final ImageView settingAutoSave;

  @NonNull
  public final ImageView settingCameraLine;

  @NonNull
  public final ImageView settingFrontImage;

  @NonNull
  public final ImageView settingMute;

  @NonNull
  public final ImageView settingOriginal;

  @NonNull
  public final FrameLayout settingPrivacy;

  @NonNull
  public final ImageView settingTime;

  @NonNull
  public final ImageView settingTimeOwn;

  /**
   * Groups such as this LinearLayout are resolved from the root like any other view, not through
   * their parents, so nesting in the layout does not affect the lookup.
   */
  @NonNull
  public final LinearLayout settingTimeOwnGroup;

  @NonNull
  public final FrameLayout settingTimeStyle;

  @NonNull
  public final ImageView settingTimeSystem;

  @NonNull
  public final LinearLayout settingTimeSystemGroup;

  @NonNull
  public final FrameLayout settingUser;

  @NonNull
  public final FrameLayout settingVersion;

  @NonNull
  public final TextView settingVersionText;

  @NonNull
  public final TextView sysTimeText;

  @NonNull
  public final ImageView taskClose;

  @NonNull
  public final LinearLayout taskGroup;

  @NonNull
  public final ImageView taskImage;

  @NonNull
  public final ImageView timeEdit;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tuijian;

  @NonNull
  public final LinearLayout userGroup;

  @NonNull
  public final ImageView userHead;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView vipButton;

  /**
   * The declared type is FontTextView from ai.tc.core.widget, so the view under vip_detail must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final FontTextView vipDetail;

  /**
   * vipGroup is a ConstraintLayout inside the FrameLayout root. It is a plain child lookup, unlike
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout vipGroup;

  @NonNull
  public final ImageView vipHead;

  @NonNull
  public final ImageView vipVita;

  /**
   * The constructor only assigns fields. Validation has already happened in bind, and the argument
   * order must match the call at the end of bind one for one.
   */
  private ActivitySettingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout delete, @NonNull FrameLayout feedback, @NonNull ImageView ivBack,
      @NonNull TextView kefu, @NonNull FrameLayout settingAbout, @NonNull ImageView settingAutoSave,
      @NonNull ImageView settingCameraLine, @NonNull ImageView settingFrontImage,
      @NonNull ImageView settingMute, @NonNull ImageView settingOriginal,
      @NonNull FrameLayout settingPrivacy, @NonNull ImageView settingTime,
      @NonNull ImageView settingTimeOwn, @NonNull LinearLayout settingTimeOwnGroup,
      @NonNull FrameLayout settingTimeStyle, @NonNull ImageView settingTimeSystem,
      @NonNull LinearLayout settingTimeSystemGroup, @NonNull FrameLayout settingUser,
      @NonNull FrameLayout settingVersion, @NonNull TextView settingVersionText,
      @NonNull TextView sysTimeText, @NonNull ImageView taskClose,
      @NonNull LinearLayout taskGroup, @NonNull ImageView taskImage,
      @NonNull ImageView timeEdit, @NonNull TextView timeText, @NonNull TextView title,
      @NonNull ImageView tuijian, @NonNull LinearLayout userGroup,
      @NonNull ImageView userHead, @NonNull TextView userName, @NonNull TextView vipButton,
      @NonNull FontTextView vipDetail, @NonNull ConstraintLayout vipGroup,
      @NonNull ImageView vipHead, @NonNull ImageView vipVita) {
    this.rootView = rootView;
    this.delete = delete;
    this.feedback = feedback;
    this.ivBack = ivBack;
    this.kefu = kefu;
    this.settingAbout = settingAbout;
    this.settingAutoSave = settingAutoSave;
    this.settingCameraLine = settingCameraLine;
    this.settingFrontImage = settingFrontImage;
    this.settingMute = settingMute;
    this.settingOriginal = settingOriginal;
    this.settingPrivacy = settingPrivacy;
    this.settingTime = settingTime;
    this.settingTimeOwn = settingTimeOwn;
    this.settingTimeOwnGroup = settingTimeOwnGroup;
    this.settingTimeStyle = settingTimeStyle;
    this.settingTimeSystem = settingTimeSystem;
    this.settingTimeSystemGroup = settingTimeSystemGroup;
    this.settingUser = settingUser;
    this.settingVersion = settingVersion;
    this.settingVersionText = settingVersionText;
    this.sysTimeText = sysTimeText;
    this.taskClose = taskClose;
    this.taskGroup = taskGroup;
    this.taskImage = taskImage;
    this.timeEdit = timeEdit;
    this.timeText = timeText;
    this.title = title;
    this.tuijian = tuijian;
    this.userGroup = userGroup;
    this.userHead = userHead;
    this.userName = userName;
    this.vipButton = vipButton;
    this.vipDetail = vipDetail;
    this.vipGroup = vipGroup;
    this.vipHead = vipHead;
    this.vipVita = vipVita;
  }

  /**
   * Returns the root FrameLayout given to bind, not any of the looked-up children.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can build the root's layout params. false stops it
    // from attaching, which the next step does on its own.
    View root = inflater.inflate(R.layout.activity_setting_layout, parent, false);
    if (attachToParent) {
      // The manual attach needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding happens after the attach, so a layout missing a child throws while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Setting id before each lookup means the break leaves id equal to the ID that failed. If
      // rootView is not a ViewGroup, findChildViewById returns null at once, so the error names
      // delete.
      id = R.id.delete;
      // findChildViewById searches below rootView, and assigning its result to a FrameLayout local
      // performs the cast.
      FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.feedback;
      FrameLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.kefu;
      TextView kefu = ViewBindings.findChildViewById(rootView, id);
      if (kefu == null) {
        break missingId;
      }

      id = R.id.setting_about;
      FrameLayout settingAbout = ViewBindings.findChildViewById(rootView, id);
      if (settingAbout == null) {
        break missingId;
      }

      id = R.id.setting_auto_save;
      ImageView settingAutoSave = ViewBindings.findChildViewById(rootView, id);
      if (settingAutoSave == null) {
        break missingId;
      }

      id = R.id.setting_camera_line;
      ImageView settingCameraLine = ViewBindings.findChildViewById(rootView, id);
      if (settingCameraLine == null) {
        break missingId;
      }

      id = R.id.setting_front_image;
      ImageView settingFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (settingFrontImage == null) {
        break missingId;
      }

      id = R.id.setting_mute;
      ImageView settingMute = ViewBindings.findChildViewById(rootView, id);
      if (settingMute == null) {
        break missingId;
      }

      id = R.id.setting_original;
      ImageView settingOriginal = ViewBindings.findChildViewById(rootView, id);
      if (settingOriginal == null) {
        break missingId;
      }

      id = R.id.setting_privacy;
      FrameLayout settingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_time;
      ImageView settingTime = ViewBindings.findChildViewById(rootView, id);
      if (settingTime == null) {
        break missingId;
      }

      id = R.id.setting_time_own;
      ImageView settingTimeOwn = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeOwn == null) {
        break missingId;
      }

      // The group and the view setting_time_own are separate required lookups: finding one does
      // not stand in for the other.
      id = R.id.setting_time_own_group;
      LinearLayout settingTimeOwnGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeOwnGroup == null) {
        break missingId;
      }

      id = R.id.setting_time_style;
      FrameLayout settingTimeStyle = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeStyle == null) {
        break missingId;
      }

      id = R.id.setting_time_system;
      ImageView settingTimeSystem = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeSystem == null) {
        break missingId;
      }

      id = R.id.setting_time_system_group;
      LinearLayout settingTimeSystemGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeSystemGroup == null) {
        break missingId;
      }

      id = R.id.setting_user;
      FrameLayout settingUser = ViewBindings.findChildViewById(rootView, id);
      if (settingUser == null) {
        break missingId;
      }

      id = R.id.setting_version;
      FrameLayout settingVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingVersion == null) {
        break missingId;
      }

      id = R.id.setting_version_text;
      TextView settingVersionText = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionText == null) {
        break missingId;
      }

      id = R.id.sys_time_text;
      TextView sysTimeText = ViewBindings.findChildViewById(rootView, id);
      if (sysTimeText == null) {
        break missingId;
      }

      id = R.id.task_close;
      ImageView taskClose = ViewBindings.findChildViewById(rootView, id);
      if (taskClose == null) {
        break missingId;
      }

      id = R.id.task_group;
      LinearLayout taskGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskGroup == null) {
        break missingId;
      }

      id = R.id.task_image;
      ImageView taskImage = ViewBindings.findChildViewById(rootView, id);
      if (taskImage == null) {
        break missingId;
      }

      id = R.id.time_edit;
      ImageView timeEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Lookup order matters only for which ID the exception reports. For example, if title and
      // vip_vita are both absent, title is reported because it is checked first.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tuijian;
      ImageView tuijian = ViewBindings.findChildViewById(rootView, id);
      if (tuijian == null) {
        break missingId;
      }

      id = R.id.user_group;
      LinearLayout userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.user_head;
      ImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_button;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_detail;
      // If vip_detail exists but is not a FontTextView, this assignment throws ClassCastException
      // before the null check runs.
      FontTextView vipDetail = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail == null) {
        break missingId;
      }

      id = R.id.vip_group;
      ConstraintLayout vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_head;
      ImageView vipHead = ViewBindings.findChildViewById(rootView, id);
      if (vipHead == null) {
        break missingId;
      }

      id = R.id.vip_vita;
      ImageView vipVita = ViewBindings.findChildViewById(rootView, id);
      if (vipVita == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The FrameLayout cast of rootView
      // happens here, so a root of another class fails only after all child lookups pass.
      return new ActivitySettingLayoutBinding((FrameLayout) rootView, delete, feedback, ivBack,
          kefu, settingAbout, settingAutoSave, settingCameraLine, settingFrontImage, settingMute,
          settingOriginal, settingPrivacy, settingTime, settingTimeOwn, settingTimeOwnGroup,
          settingTimeStyle, settingTimeSystem, settingTimeSystemGroup, settingUser, settingVersion,
          settingVersionText, sysTimeText, taskClose, taskGroup, taskImage, timeEdit, timeText,
          title, tuijian, userGroup, userHead, userName, vipButton, vipDetail, vipGroup, vipHead,
          vipVita);
    }
    // getResourceName converts the failing numeric ID into package:type/name form for the message.
    // Throwing means callers of bind and inflate never receive a partly filled instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
