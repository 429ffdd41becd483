/*
 * Wires BindingWeChatActivity's annotated fields to views from the inflated layout and routes
 * bind-button taps to onViewClicked, as an Unbinder in the form ButterKnife generates. The
 * constructor must run after the layout exists, since every lookup requires its view. unbind
 * reverses the work once, nulling each field and removing the click listener.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class BindingWeChatActivity_ViewBinding implements Unbinder {
    private BindingWeChatActivity target;

    /**
     * Kept apart from the target so unbind can still detach the listener after the activity's
     * fields are nulled.
     */
    private View buttonView;

    @UiThread
    public BindingWeChatActivity_ViewBinding(final BindingWeChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field from the quoted description, when the id
        // is absent or the view has another type, so a layout mismatch surfaces at bind time.
        target.activity_bind_wechat_bind_fail_tv = Utils.findRequiredViewAsType(source, R.id.activity_bind_wechat_bind_fail_tv, "field 'activity_bind_wechat_bind_fail_tv'", TextView.class);
        target.item_4_ll = Utils.findRequiredViewAsType(source, R.id.item_4_ll, "field 'item_4_ll'", LinearLayout.class);
        target.activity_bind_random_code_ll = Utils.findRequiredViewAsType(source, R.id.activity_bind_random_code_ll, "field 'activity_bind_random_code_ll'", LinearLayout.class);
        target.activity_bind_random_code_tv = Utils.findRequiredViewAsType(source, R.id.activity_bind_random_code_tv, "field 'activity_bind_random_code_tv'", TextView.class);
        target.activity_bind_phone_ll = Utils.findRequiredViewAsType(source, R.id.activity_bind_phone_ll, "field 'activity_bind_phone_ll'", LinearLayout.class);
        target.activity_bind_phone_tv = Utils.findRequiredViewAsType(source, R.id.activity_bind_phone_tv, "field 'activity_bind_phone_tv'", TextView.class);
        target.activity_bind_wechat_number_edt = Utils.findRequiredViewAsType(source, R.id.activity_bind_wechat_number_edt, "field 'activity_bind_wechat_number_edt'", EditText.class);
        // Looked up as a plain View first because the same view both fills the field and receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.activity_bind_wechat_bind_btn, "field 'activity_bind_wechat_bind_btn' and method 'onViewClicked'");
        target.activity_bind_wechat_bind_btn = Utils.castView(view, R.id.activity_bind_wechat_bind_btn, "field 'activity_bind_wechat_bind_btn'", Button.class);
        buttonView = view;
        // DebouncingOnClickListener ignores taps that arrive before the previous click has been
        // posted, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.setp_ll = Utils.findRequiredViewAsType(source, R.id.setp_ll, "field 'setp_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingWeChatActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call sets target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_bind_wechat_bind_fail_tv = null;
        target.item_4_ll = null;
        target.activity_bind_random_code_ll = null;
        target.activity_bind_random_code_tv = null;
        target.activity_bind_phone_ll = null;
        target.activity_bind_phone_tv = null;
        target.activity_bind_wechat_number_edt = null;
        target.activity_bind_wechat_bind_btn = null;
        target.setp_ll = null;

        // Removing the listener drops the anonymous class that captured the activity, so the
        // button no longer references it.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
