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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View saveButtonView;

  private View forgetPasswordView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.activity_change_password_original_edt = Utils.findRequiredViewAsType(source, R.id.activity_change_password_original_edt, "field 'activity_change_password_original_edt'", EditText.class);
    target.activity_change_password_new_edt = Utils.findRequiredViewAsType(source, R.id.activity_change_password_new_edt, "field 'activity_change_password_new_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_change_password_save_btn, "field 'activity_change_password_save_btn' and method 'onViewClicked'");
    target.activity_change_password_save_btn = Utils.castView(view, R.id.activity_change_password_save_btn, "field 'activity_change_password_save_btn'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_change_password_forget_pwd_txt, "field 'activity_change_password_forget_pwd_txt' and method 'onViewClicked'");
    target.activity_change_password_forget_pwd_txt = Utils.castView(view, R.id.activity_change_password_forget_pwd_txt, "field 'activity_change_password_forget_pwd_txt'", TextView.class);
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
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_change_password_original_edt = null;
    target.activity_change_password_new_edt = null;
    target.activity_change_password_save_btn = null;
    target.activity_change_password_forget_pwd_txt = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
