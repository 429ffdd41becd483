/*
 * ButterKnife binding for MyFragment. The constructor finds the four @BindView views in the given
 * root and assigns them to the fragment's fields. unbind clears those fields and drops the
 * fragment reference.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the quoted field in that error.
    target.fragment_my_function_srl = Utils.findRequiredViewAsType(source, R.id.fragment_my_function_srl, "field 'fragment_my_function_srl'", SwipeRefreshLayout.class);
    target.back_txt = Utils.findRequiredViewAsType(source, R.id.back_txt, "field 'back_txt'", TextView.class);
    target.weixin_txt = Utils.findRequiredViewAsType(source, R.id.weixin_txt, "field 'weixin_txt'", TextView.class);
    target.fragment_my_function_rlst = Utils.findRequiredViewAsType(source, R.id.fragment_my_function_rlst, "field 'fragment_my_function_rlst'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws because the first one nulled target. The reference is cleared before
    // the fields, so the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_my_function_srl = null;
    target.back_txt = null;
    target.weixin_txt = null;
    target.fragment_my_function_rlst = null;
  }
}
