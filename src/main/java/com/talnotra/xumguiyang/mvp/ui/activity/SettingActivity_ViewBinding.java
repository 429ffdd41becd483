/*
 * Finds SettingActivity's RecyclerView by id in the inflated view and releases it in unbind. The
 * lookup throws if the id is missing. A second unbind throws too, because the first unbind clears
 * target.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.activity_setting_rlst = Utils.findRequiredViewAsType(source, R.id.activity_setting_rlst, "field 'activity_setting_rlst'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_setting_rlst = null;
  }
}
