/*
 * Connects RegisterActivity's five EditText and two Button fields to views in the source view.
 * Clicks on both buttons go to onViewClicked through Butterknife's DebouncingOnClickListener,
 * which ignores rapid repeated clicks. The button views are kept so unbind can detach their
 * listeners, and unbind nulls every field.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These hold the button views only so unbind can remove their click listeners.
     */
    private View getCodeView;
    private View registerView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Each button is found once as a plain View, and that same view is then used for both the
        // field cast and the listener.
        View view;
        target.activity_register_account_edt = Utils.findRequiredViewAsType(source, R.id.activity_register_account_edt, "field 'activity_register_account_edt'", EditText.class);
        target.activity_register_nickName_edt = Utils.findRequiredViewAsType(source, R.id.activity_register_nickName_edt, "field 'activity_register_nickName_edt'", EditText.class);
        target.activity_register_pwd_edt = Utils.findRequiredViewAsType(source, R.id.activity_register_pwd_edt, "field 'activity_register_pwd_edt'", EditText.class);
        target.activity_register_sure_pwd_edt = Utils.findRequiredViewAsType(source, R.id.activity_register_sure_pwd_edt, "field 'activity_register_sure_pwd_edt'", EditText.class);
        target.activity_register_authcode_edt = Utils.findRequiredViewAsType(source, R.id.activity_register_authcode_edt, "field 'activity_register_authcode_edt'", EditText.class);
        // Throws if the id is missing. The message names both the field and the method so the
        // failure can be traced.
        view = Utils.findRequiredView(source, R.id.activity_register_getCode_btn, "field 'activity_register_getCode_btn' and method 'onViewClicked'");
        target.activity_register_getCode_btn = Utils.castView(view, R.id.activity_register_getCode_btn, "field 'activity_register_getCode_btn'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_register_register_btn, "field 'activity_register_register_btn' and method 'onViewClicked'");
        target.activity_register_register_btn = Utils.castView(view, R.id.activity_register_register_btn, "field 'activity_register_register_btn'", Button.class);
        registerView = view;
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
        RegisterActivity target = this.target;
        // A second unbind throws, because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_register_account_edt = null;
        target.activity_register_nickName_edt = null;
        target.activity_register_pwd_edt = null;
        target.activity_register_sure_pwd_edt = null;
        target.activity_register_authcode_edt = null;
        target.activity_register_getCode_btn = null;
        target.activity_register_register_btn = null;

        // Removing the listeners drops the anonymous classes' references to target, so the buttons
        // no longer keep the activity reachable.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
