/*
 * Connects HomeFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. For the four clickable views it also keeps its own reference and installs a debouncing
 * listener that forwards to onViewClicked. unbind is meant to run once: it nulls every field the
 * constructor set and detaches every listener, and a second call throws.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.widget.WebViewMod;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as the sign that the bindings were already
   * cleared.
   */
  private HomeFragment target;

  private View tabLeftView;

  private View tabRightView;

  private View jfView;

  private View jiangliView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout and the field declarations must stay in step.
    target.fragment_home_pager_dot_ll = Utils.findRequiredViewAsType(source, R.id.fragment_home_pager_dot_ll, "field 'fragment_home_pager_dot_ll'", LinearLayout.class);
    target.fragment_home_web_wb = Utils.findRequiredViewAsType(source, R.id.fragment_home_web_wb, "field 'fragment_home_web_wb'", WebViewMod.class);
    target.fragment_home_list_ll = Utils.findRequiredViewAsType(source, R.id.fragment_home_list_ll, "field 'fragment_home_list_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_left_ll, "field 'tab_left_ll' and method 'onViewClicked'");
    target.tab_left_ll = Utils.castView(view, R.id.tab_left_ll, "field 'tab_left_ll'", LinearLayout.class);
    tabLeftView = view;
    // Every clickable view forwards accepted clicks to the same onViewClicked method, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.tab_right_ll, "field 'tab_right_ll' and method 'onViewClicked'");
    target.tab_right_ll = Utils.castView(view, R.id.tab_right_ll, "field 'tab_right_ll'", LinearLayout.class);
    tabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_home_jf_ll, "field 'fragment_home_jf_ll' and method 'onViewClicked'");
    target.fragment_home_jf_ll = Utils.castView(view, R.id.fragment_home_jf_ll, "field 'fragment_home_jf_ll'", LinearLayout.class);
    jfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_home_jiangli_ll, "field 'fragment_home_jiangli_ll' and method 'onViewClicked'");
    target.fragment_home_jiangli_ll = Utils.castView(view, R.id.fragment_home_jiangli_ll, "field 'fragment_home_jiangli_ll'", LinearLayout.class);
    jiangliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_home_pager_dot_ll = null;
    target.fragment_home_web_wb = null;
    target.fragment_home_list_ll = null;
    target.tab_left_ll = null;
    target.tab_right_ll = null;
    target.fragment_home_jf_ll = null;
    target.fragment_home_jiangli_ll = null;

    // Removing the listeners means the views no longer hold a path back to this binding or to the
    // fragment.
    tabLeftView.setOnClickListener(null);
    tabLeftView = null;
    tabRightView.setOnClickListener(null);
    tabRightView = null;
    jfView.setOnClickListener(null);
    jfView = null;
    jiangliView.setOnClickListener(null);
    jiangliView = null;
  }
}
