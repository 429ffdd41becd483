/*
 * Binds LoginActivity's views from a root view. The constructor looks up two EditText fields and
 * four TextView fields by id, and routes clicks on the four TextViews to the activity's single
 * onViewClicked method, which has to tell them apart by the View it receives. The clicked views
 * are kept in fields so unbind can detach their listeners. unbind also nulls the activity's fields
 * and may be called only once.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these four fields holds a view whose click listener is set in the constructor, so
   * unbind can clear it again.
   */
  private View forgetPwdView;

  private View registerView;

  private View loginView;

  private View weixingView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type, so a layout lacking any of these ids cannot be bound.
    target.activity_login_account_edt = Utils.findRequiredViewAsType(source, R.id.activity_login_account_edt, "field 'activity_login_account_edt'", EditText.class);
    target.activity_login_password_edt = Utils.findRequiredViewAsType(source, R.id.activity_login_password_edt, "field 'activity_login_password_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_forget_pwd, "field 'activity_login_forget_pwd' and method 'onViewClicked'");
    target.activity_login_forget_pwd = Utils.castView(view, R.id.activity_login_forget_pwd, "field 'activity_login_forget_pwd'", TextView.class);
    forgetPwdView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_register_btn, "field 'activity_login_register_btn' and method 'onViewClicked'");
    target.activity_login_register_btn = Utils.castView(view, R.id.activity_login_register_btn, "field 'activity_login_register_btn'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_login_btn, "field 'activity_login_login_btn' and method 'onViewClicked'");
    target.activity_login_login_btn = Utils.castView(view, R.id.activity_login_login_btn, "field 'activity_login_login_btn'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixing_btn, "field 'weixing_btn' and method 'onViewClicked'");
    target.weixing_btn = Utils.castView(view, R.id.weixing_btn, "field 'weixing_btn'", TextView.class);
    weixingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, so the view fields below are never
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_login_account_edt = null;
    target.activity_login_password_edt = null;
    target.activity_login_forget_pwd = null;
    target.activity_login_register_btn = null;
    target.activity_login_login_btn = null;
    target.weixing_btn = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener
    // reaches through the captured target.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    weixingView.setOnClickListener(null);
    weixingView = null;
  }
}
