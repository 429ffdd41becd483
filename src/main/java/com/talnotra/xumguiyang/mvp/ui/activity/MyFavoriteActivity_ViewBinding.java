/*
 * Binds MyFavoriteActivity's RecyclerView field from the root view in the constructor and clears
 * it in unbind, which throws if called a second time.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  private MyFavoriteActivity target;

  @UiThread
  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is missing or the view is not a
    // RecyclerView.
    target.activity_my_favorite_list_rlst = Utils.findRequiredViewAsType(source, R.id.activity_my_favorite_list_rlst, "field 'activity_my_favorite_list_rlst'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_my_favorite_list_rlst = null;
  }
}
