/*
 * Binds MyThingActivity's RecyclerView field to the view with id activity_my_favorite_list_rlst,
 * which initContentView and initAdapter then use, and nulls it on unbind. A second unbind throws
 * IllegalStateException, because the first call clears target.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class MyThingActivity_ViewBinding implements Unbinder {
    private MyThingActivity target;

    @UiThread
    public MyThingActivity_ViewBinding(MyThingActivity target, View source) {
        this.target = target;

        target.activity_my_favorite_list_rlst = Utils.findRequiredViewAsType(source, R.id.activity_my_favorite_list_rlst, "field 'activity_my_favorite_list_rlst'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyThingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_my_favorite_list_rlst = null;
    }
}
