/*
 * Connects BindingPhoneActivity's annotated fields and its onViewClicked handler to the views of
 * an inflated layout, and undoes that in unbind. The constructor looks up each required view by
 * id, casting it to the field's type. Both buttons get a debouncing listener that forwards to
 * onViewClicked. unbind nulls the fields and removes the listeners, and it may run only once per
 * binding.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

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

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  private BindingPhoneActivity target;

  /**
   * Both button views are kept only so unbind can remove the listeners set on them.
   */
  private View getCodeView;
  private View commitView;

  @UiThread
  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted description names the field in that error.
    target.activity_forget_pwd_botton_hint = Utils.findRequiredViewAsType(source, R.id.activity_forget_pwd_botton_hint, "field 'activity_forget_pwd_botton_hint'", TextView.class);
    target.activity_forget_pwd_hint = Utils.findRequiredViewAsType(source, R.id.activity_forget_pwd_hint, "field 'activity_forget_pwd_hint'", TextView.class);
    target.activity_forget_pwd_new_edt = Utils.findRequiredViewAsType(source, R.id.activity_forget_pwd_new_edt, "field 'activity_forget_pwd_new_edt'", EditText.class);
    target.activity_forget_pwd_phone_edt = Utils.findRequiredViewAsType(source, R.id.activity_forget_pwd_phone_edt, "field 'activity_forget_pwd_phone_edt'", EditText.class);
    target.activity_forget_pwd_verification_code = Utils.findRequiredViewAsType(source, R.id.activity_forget_pwd_verification_code, "field 'activity_forget_pwd_verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_forget_pwd_getCode_btn, "field 'activity_forget_pwd_getCode_btn' and method 'onViewClicked'");
    target.activity_forget_pwd_getCode_btn = Utils.castView(view, R.id.activity_forget_pwd_getCode_btn, "field 'activity_forget_pwd_getCode_btn'", Button.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_forget_pwd_commint_btn, "field 'activity_forget_pwd_commint_btn' and method 'onViewClicked'");
    target.activity_forget_pwd_commint_btn = Utils.castView(view, R.id.activity_forget_pwd_commint_btn, "field 'activity_forget_pwd_commint_btn'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_forget_pwd_botton_hint = null;
    target.activity_forget_pwd_hint = null;
    target.activity_forget_pwd_new_edt = null;
    target.activity_forget_pwd_phone_edt = null;
    target.activity_forget_pwd_verification_code = null;
    target.activity_forget_pwd_getCode_btn = null;
    target.activity_forget_pwd_commint_btn = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous listener classes.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
