/*
 * Connects SettingUserInforActivity's annotated fields to the views in its layout and wires the
 * header image and gender text to onViewClicked, following ButterKnife's Unbinder contract. The
 * constructor looks up each view in source by id, casts it to the field's type and assigns it.
 * unbind reverses this by clearing every field and both click listeners. Each binding can be
 * unbound once, because the first call clears the target reference.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.widget.CircleImageView;

public class SettingUserInforActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SettingUserInforActivity target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View headerImgView;

  private View genderTxtView;

  @UiThread
  public SettingUserInforActivity_ViewBinding(final SettingUserInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description if the id is missing from
    // source. castView fails if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.activity_personal_data_header_img, "field 'activity_personal_data_header_img' and method 'onViewClicked'");
    target.activity_personal_data_header_img = Utils.castView(view, R.id.activity_personal_data_header_img, "field 'activity_personal_data_header_img'", CircleImageView.class);
    headerImgView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without click handlers are looked up and cast in a single call.
    target.activity_personal_data_account_txt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_account_txt, "field 'activity_personal_data_account_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_personal_data_gender_txt, "field 'activity_personal_data_gender_txt' and method 'onViewClicked'");
    target.activity_personal_data_gender_txt = Utils.castView(view, R.id.activity_personal_data_gender_txt, "field 'activity_personal_data_gender_txt'", TextView.class);
    genderTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.activity_personal_data_phone_txt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_phone_txt, "field 'activity_personal_data_phone_txt'", TextView.class);
    target.activity_personal_data_nickname_txt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_nickname_txt, "field 'activity_personal_data_nickname_txt'", TextView.class);
    target.activity_personal_data_nickname_edt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_nickname_edt, "field 'activity_personal_data_nickname_edt'", EditText.class);
    target.activity_personal_data_address_txt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_address_txt, "field 'activity_personal_data_address_txt'", TextView.class);
    target.activity_personal_data_address_edt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_address_edt, "field 'activity_personal_data_address_edt'", EditText.class);
    target.activity_personal_data_email_txt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_email_txt, "field 'activity_personal_data_email_txt'", TextView.class);
    target.activity_personal_data_email_edt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_email_edt, "field 'activity_personal_data_email_edt'", EditText.class);
    target.activity_personal_data_user_level_txt = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_user_level_txt, "field 'activity_personal_data_user_level_txt'", TextView.class);
    target.activity_personal_data_account_ll = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_account_ll, "field 'activity_personal_data_account_ll'", LinearLayout.class);
    target.activity_personal_data_user_phone_ll = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_user_phone_ll, "field 'activity_personal_data_user_phone_ll'", LinearLayout.class);
    target.activity_personal_user_level_ll = Utils.findRequiredViewAsType(source, R.id.activity_personal_user_level_ll, "field 'activity_personal_user_level_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingUserInforActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_personal_data_header_img = null;
    target.activity_personal_data_account_txt = null;
    target.activity_personal_data_gender_txt = null;
    target.activity_personal_data_phone_txt = null;
    target.activity_personal_data_nickname_txt = null;
    target.activity_personal_data_nickname_edt = null;
    target.activity_personal_data_address_txt = null;
    target.activity_personal_data_address_edt = null;
    target.activity_personal_data_email_txt = null;
    target.activity_personal_data_email_edt = null;
    target.activity_personal_data_user_level_txt = null;
    target.activity_personal_data_account_ll = null;
    target.activity_personal_data_user_phone_ll = null;
    target.activity_personal_user_level_ll = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers, which capture target.
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    genderTxtView.setOnClickListener(null);
    genderTxtView = null;
  }
}
