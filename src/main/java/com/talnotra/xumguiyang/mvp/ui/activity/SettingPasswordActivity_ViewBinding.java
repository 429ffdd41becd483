/*
 * Finds SettingPasswordActivity's three views by id and sends clicks on the commit button and the
 * forget-password text to its onViewClicked. Both listeners are DebouncingOnClickListener
 * instances, which drop a click that arrives right after another. The two clickable views are also
 * kept in fields, so unbind can remove their listeners after it clears the activity's view fields.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; forgetPasswordView plays
   * the same role for the link.
   */
  private View commitButtonView;

  private View forgetPasswordView;

  @UiThread
  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.activity_setting_pay_pwd_edt = Utils.findRequiredViewAsType(source, R.id.activity_setting_pay_pwd_edt, "field 'activity_setting_pay_pwd_edt'", EditText.class);
    // findRequiredView throws if the id is absent, and castView checks the view's type before the
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.activity_setting_pay_pwd_commint_btn, "field 'activity_setting_pay_pwd_commint_btn' and method 'onViewClicked'");
    target.activity_setting_pay_pwd_commint_btn = Utils.castView(view, R.id.activity_setting_pay_pwd_commint_btn, "field 'activity_setting_pay_pwd_commint_btn'", Button.class);
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_pay_pwd_forget_pwd_txt, "field 'activity_setting_pay_pwd_forget_pwd_txt' and method 'onViewClicked'");
    target.activity_setting_pay_pwd_forget_pwd_txt = Utils.castView(view, R.id.activity_setting_pay_pwd_forget_pwd_txt, "field 'activity_setting_pay_pwd_forget_pwd_txt'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordActivity target = this.target;
    // A second unbind fails at once, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_setting_pay_pwd_edt = null;
    target.activity_setting_pay_pwd_commint_btn = null;
    target.activity_setting_pay_pwd_forget_pwd_txt = null;

    // Removing the listeners stops later clicks from calling onViewClicked on the released
    // activity.
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
