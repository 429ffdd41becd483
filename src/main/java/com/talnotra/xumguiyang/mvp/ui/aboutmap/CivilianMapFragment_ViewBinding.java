/*
 * Binds the fragment's views for ButterKnife: the constructor looks up each id in source, casts
 * the view to the field's type and stores it in the fragment. Each of the six clickable views gets
 * a debouncing listener that forwards to onViewClicked, and is kept so unbind can detach it.
 * unbind clears every field and listener, and it throws if called twice.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class CivilianMapFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second call is detected.
   */
  private CivilianMapFragment target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  private View busImgView;
  private View clearImgView;
  private View otherTvView;
  private View routeLlView;
  private View locateIvView;
  private View busDetailLlView;

  @UiThread
  public CivilianMapFragment_ViewBinding(final CivilianMapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source; the description string appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.fragment_map_search_bus_img, "field 'fragment_map_search_bus_img' and method 'onViewClicked'");
    target.fragment_map_search_bus_img = Utils.castView(view, R.id.fragment_map_search_bus_img, "field 'fragment_map_search_bus_img'", ImageView.class);
    busImgView = view;
    // Repeated rapid taps are suppressed, so a single tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_map_search_clear_img, "field 'fragment_map_search_clear_img' and method 'onViewClicked'");
    target.fragment_map_search_clear_img = Utils.castView(view, R.id.fragment_map_search_clear_img, "field 'fragment_map_search_clear_img'", ImageView.class);
    clearImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_map_search_other_tv, "field 'fragment_map_search_other_tv' and method 'onViewClicked'");
    target.fragment_map_search_other_tv = Utils.castView(view, R.id.fragment_map_search_other_tv, "field 'fragment_map_search_other_tv'", TextView.class);
    otherTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_map_search_route_ll, "field 'fragment_map_search_route_ll' and method 'onViewClicked'");
    target.fragment_map_search_route_ll = Utils.castView(view, R.id.fragment_map_search_route_ll, "field 'fragment_map_search_route_ll'", LinearLayout.class);
    routeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_people_map_locate_iv, "field 'fragment_people_map_locate_iv' and method 'onViewClicked'");
    target.fragment_people_map_locate_iv = Utils.castView(view, R.id.fragment_people_map_locate_iv, "field 'fragment_people_map_locate_iv'", ImageView.class);
    locateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views only receive typed lookups, with no click handling.
    target.fragment_map_bus_item_detail_ll = Utils.findRequiredViewAsType(source, R.id.fragment_map_bus_item_detail_ll, "field 'fragment_map_bus_item_detail_ll'", LinearLayout.class);
    target.item_bus_time_text = Utils.findRequiredViewAsType(source, R.id.item_bus_time_text, "field 'item_bus_time_text'", TextView.class);
    target.item_bus_name_text = Utils.findRequiredViewAsType(source, R.id.item_bus_name_text, "field 'item_bus_name_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bus_detail_ll, "field 'bus_detail_ll' and method 'onViewClicked'");
    target.bus_detail_ll = Utils.castView(view, R.id.bus_detail_ll, "field 'bus_detail_ll'", LinearLayout.class);
    busDetailLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragment_map_bus_item_detail_txt = Utils.findRequiredViewAsType(source, R.id.fragment_map_bus_item_detail_txt, "field 'fragment_map_bus_item_detail_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CivilianMapFragment target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment even though the
    // fields are reset through a local copy.
    this.target = null;

    target.fragment_map_search_bus_img = null;
    target.fragment_map_search_clear_img = null;
    target.fragment_map_search_other_tv = null;
    target.fragment_map_search_route_ll = null;
    target.fragment_people_map_locate_iv = null;
    target.fragment_map_bus_item_detail_ll = null;
    target.item_bus_time_text = null;
    target.item_bus_name_text = null;
    target.bus_detail_ll = null;
    target.fragment_map_bus_item_detail_txt = null;

    // Detaching the listeners stops the views from holding anonymous classes that refer to the
    // fragment.
    busImgView.setOnClickListener(null);
    busImgView = null;
    clearImgView.setOnClickListener(null);
    clearImgView = null;
    otherTvView.setOnClickListener(null);
    otherTvView = null;
    routeLlView.setOnClickListener(null);
    routeLlView = null;
    locateIvView.setOnClickListener(null);
    locateIvView = null;
    busDetailLlView.setOnClickListener(null);
    busDetailLlView = null;
  }
}
