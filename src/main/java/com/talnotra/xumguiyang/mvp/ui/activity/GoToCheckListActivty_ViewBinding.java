/*
 * Links the list view field of GoToCheckListActivty to its view in the layout, and clears that
 * field again on unbind.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class GoToCheckListActivty_ViewBinding implements Unbinder {
  private GoToCheckListActivty target;

  @UiThread
  public GoToCheckListActivty_ViewBinding(GoToCheckListActivty target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or if it is not a
    // RecyclerView.
    target.activity_my_favorite_list_rlst = Utils.findRequiredViewAsType(source, R.id.activity_my_favorite_list_rlst, "field 'activity_my_favorite_list_rlst'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoToCheckListActivty target = this.target;
    // A second unbind throws, because target has already been set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_my_favorite_list_rlst = null;
  }
}
