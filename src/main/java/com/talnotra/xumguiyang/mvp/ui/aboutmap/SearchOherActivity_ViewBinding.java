/*
 * Fills the three annotated view fields of SearchOherActivity from a root view, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if a view is
 * missing or has another type. unbind() sets the fields and the stored target to null, so a second
 * call throws IllegalStateException.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class SearchOherActivity_ViewBinding implements Unbinder {
    private SearchOherActivity target;

    @UiThread
    public SearchOherActivity_ViewBinding(SearchOherActivity target, View source) {
        this.target = target;

        target.activity_search_othe_search_dot1_img = Utils.findRequiredViewAsType(source, R.id.activity_search_othe_search_dot1_img, "field 'activity_search_othe_search_dot1_img'", ImageView.class);
        target.activity_search_othe_search_dot2_img = Utils.findRequiredViewAsType(source, R.id.activity_search_othe_search_dot2_img, "field 'activity_search_othe_search_dot2_img'", ImageView.class);
        target.activity_search_othe_rlst = Utils.findRequiredViewAsType(source, R.id.activity_search_othe_rlst, "field 'activity_search_othe_rlst'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchOherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks this binding as used, which is what makes a second
        // unbind fail.
        this.target = null;

        target.activity_search_othe_search_dot1_img = null;
        target.activity_search_othe_search_dot2_img = null;
        target.activity_search_othe_rlst = null;
    }
}
