/*
 * Binds MyMessageActivity's RecyclerView field to the view with id activity_my_message_rlst inside
 * the source view, and clears that field again on unbind.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
    private MyMessageActivity target;

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
        this.target = target;

        target.activity_my_message_rlst = Utils.findRequiredViewAsType(source, R.id.activity_my_message_rlst, "field 'activity_my_message_rlst'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity target = this.target;
        // Unbind can succeed only once, because the first call nulls target and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_my_message_rlst = null;
    }
}
