/*
 * Connects CheckDetailedActivity to its layout: each annotated field is looked up in the source
 * view and cast to its declared type, and the state button and the locate icon forward their
 * clicks to onViewClicked. The two clickable views are kept so that unbind can detach their
 * listeners, and unbind then clears every bound field.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.detailed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class CheckDetailedActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  private CheckDetailedActivity target;

  private View stateTxtView;

  private View locateIvView;

  @UiThread
  public CheckDetailedActivity_ViewBinding(final CheckDetailedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method in that error message.
    view = Utils.findRequiredView(source, R.id.go_to_check_list_item_state_txt, "field 'go_to_check_list_item_state_txt' and method 'onViewClicked'");
    target.go_to_check_list_item_state_txt = Utils.castView(view, R.id.go_to_check_list_item_state_txt, "field 'go_to_check_list_item_state_txt'", TextView.class);
    stateTxtView = view;
    // Butter Knife's DebouncingOnClickListener ignores taps that arrive while an earlier tap's
    // handling is still pending, and otherwise calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are looked up and cast in a single call; a missing or wrongly
    // typed view throws.
    target.go_to_check_list_item_content_txt = Utils.findRequiredViewAsType(source, R.id.go_to_check_list_item_content_txt, "field 'go_to_check_list_item_content_txt'", TextView.class);
    target.go_to_check_list_item_money_txt = Utils.findRequiredViewAsType(source, R.id.go_to_check_list_item_money_txt, "field 'go_to_check_list_item_money_txt'", TextView.class);
    target.go_to_check_list_item_address_txt = Utils.findRequiredViewAsType(source, R.id.go_to_check_list_item_address_txt, "field 'go_to_check_list_item_address_txt'", TextView.class);
    target.go_to_check_list_item_creat_time_txt = Utils.findRequiredViewAsType(source, R.id.go_to_check_list_item_creat_time_txt, "field 'go_to_check_list_item_creat_time_txt'", TextView.class);
    target.go_to_check_list_item_integral_txt = Utils.findRequiredViewAsType(source, R.id.go_to_check_list_item_integral_txt, "field 'go_to_check_list_item_integral_txt'", TextView.class);
    target.go_to_check_list_item_work1_txt = Utils.findRequiredViewAsType(source, R.id.go_to_check_list_item_work1_txt, "field 'go_to_check_list_item_work1_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_people_map_locate_iv, "field 'fragment_people_map_locate_iv' and method 'onViewClicked'");
    target.fragment_people_map_locate_iv = Utils.castView(view, R.id.fragment_people_map_locate_iv, "field 'fragment_people_map_locate_iv'", ImageView.class);
    locateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDetailedActivity target = this.target;
    // The target is cleared first, so any later call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_to_check_list_item_state_txt = null;
    target.go_to_check_list_item_content_txt = null;
    target.go_to_check_list_item_money_txt = null;
    target.go_to_check_list_item_address_txt = null;
    target.go_to_check_list_item_creat_time_txt = null;
    target.go_to_check_list_item_integral_txt = null;
    target.go_to_check_list_item_work1_txt = null;
    target.fragment_people_map_locate_iv = null;

    // Removing the listeners means the views no longer reach the activity through their click
    // handlers.
    stateTxtView.setOnClickListener(null);
    stateTxtView = null;
    locateIvView.setOnClickListener(null);
    locateIvView = null;
  }
}
