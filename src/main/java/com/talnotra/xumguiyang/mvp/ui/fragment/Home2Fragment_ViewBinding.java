/*
 * Binds Home2Fragment's one annotated RecyclerView field from the source view and clears it on
 * unbind. The Butter Knife lookup throws if the id is missing or the view has the wrong type.
 * Because unbind sets target to null first, a second unbind throws IllegalStateException.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class Home2Fragment_ViewBinding implements Unbinder {
  private Home2Fragment target;

  @UiThread
  public Home2Fragment_ViewBinding(Home2Fragment target, View source) {
    this.target = target;

    target.fragment_home_rlst = Utils.findRequiredViewAsType(source, R.id.fragment_home_rlst, "field 'fragment_home_rlst'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_home_rlst = null;
  }
}
