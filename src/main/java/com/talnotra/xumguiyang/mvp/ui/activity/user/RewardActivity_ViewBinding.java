/*
 * Binds and releases the two views RewardActivity declares with @BindView: the constructor finds
 * them by id in the given root, and unbind clears them.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.activity_reward_rlst = Utils.findRequiredViewAsType(source, R.id.activity_reward_rlst, "field 'activity_reward_rlst'", RecyclerView.class);
    target.activity_reward_money_txt = Utils.findRequiredViewAsType(source, R.id.activity_reward_money_txt, "field 'activity_reward_money_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second unbind call fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_reward_rlst = null;
    target.activity_reward_money_txt = null;
  }
}
