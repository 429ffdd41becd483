/*
 * Binds BlankCarDetailActivity's three card text views and its unbind button from the given source
 * view, and sends button taps to onViewClicked through a debouncing listener. unbind may run once:
 * it nulls the fields and detaches the listener, and a second call throws IllegalStateException.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class BlankCarDetailActivity_ViewBinding implements Unbinder {
    private BlankCarDetailActivity target;

    private View buttonView;

    @UiThread
    public BlankCarDetailActivity_ViewBinding(final BlankCarDetailActivity target, View source) {
        this.target = target;

        View view;
        target.activity_blankcar_blank_name_txt = Utils.findRequiredViewAsType(source, R.id.activity_blankcar_blank_name_txt, "field 'activity_blankcar_blank_name_txt'", TextView.class);
        target.activity_blankcar_blank_time_txt = Utils.findRequiredViewAsType(source, R.id.activity_blankcar_blank_time_txt, "field 'activity_blankcar_blank_time_txt'", TextView.class);
        target.activity_blankcar_blank_code_txt = Utils.findRequiredViewAsType(source, R.id.activity_blankcar_blank_code_txt, "field 'activity_blankcar_blank_code_txt'", TextView.class);
        // The description names both the field and onViewClicked, so a missing button is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.activity_blankcar_btn, "field 'activity_blankcar_btn' and method 'onViewClicked'");
        target.activity_blankcar_btn = Utils.castView(view, R.id.activity_blankcar_btn, "field 'activity_blankcar_btn'", Button.class);
        // Held so unbind can detach the listener after the target's fields are cleared.
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view on, since onViewClicked switches on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlankCarDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_blankcar_blank_name_txt = null;
        target.activity_blankcar_blank_time_txt = null;
        target.activity_blankcar_blank_code_txt = null;
        target.activity_blankcar_btn = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
