/*
 * Connects RouteSearchActivity's annotated fields to the views of an inflated layout. Clicks on
 * the three mode tabs, the swap image and the search image are routed to onViewClicked. The
 * constructor looks up each view by ID, checks its type and assigns it to the activity; the five
 * clickable ones are also kept in this object's own fields. unbind reverses this once: it nulls
 * the activity's view fields, detaches the click listeners through the kept references and rejects
 * a second call.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class RouteSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also marks the binding as cleared.
   */
  private RouteSearchActivity target;

  /**
   * The clickable views are kept here because unbind nulls the activity's fields first and still
   * needs the views to remove their listeners.
   */
  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewChangeImg;

  private View viewSearchImg;

  /**
   * source is the view to search in. A missing ID or wrong view type throws from Utils, with a
   * message built from the description string.
   */
  @UiThread
  public RouteSearchActivity_ViewBinding(final RouteSearchActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the view also receives a click listener.
    // Views without listeners use findRequiredViewAsType in one call.
    view = Utils.findRequiredView(source, R.id.activity_map_route_sub_tab1_ll, "field 'activity_map_route_sub_tab1_ll' and method 'onViewClicked'");
    target.activity_map_route_sub_tab1_ll = Utils.castView(view, R.id.activity_map_route_sub_tab1_ll, "field 'activity_map_route_sub_tab1_ll'", LinearLayout.class);
    viewTab1 = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives in quick
    // succession. The clicked View is passed through so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_map_route_sub_tab2_ll, "field 'activity_map_route_sub_tab2_ll' and method 'onViewClicked'");
    target.activity_map_route_sub_tab2_ll = Utils.castView(view, R.id.activity_map_route_sub_tab2_ll, "field 'activity_map_route_sub_tab2_ll'", LinearLayout.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_map_route_sub_tab3_ll, "field 'activity_map_route_sub_tab3_ll' and method 'onViewClicked'");
    target.activity_map_route_sub_tab3_ll = Utils.castView(view, R.id.activity_map_route_sub_tab3_ll, "field 'activity_map_route_sub_tab3_ll'", LinearLayout.class);
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab labels only need binding; they take no listener.
    target.activity_map_route_sub_tab1_txt = Utils.findRequiredViewAsType(source, R.id.activity_map_route_sub_tab1_txt, "field 'activity_map_route_sub_tab1_txt'", TextView.class);
    target.activity_map_route_sub_tab2_txt = Utils.findRequiredViewAsType(source, R.id.activity_map_route_sub_tab2_txt, "field 'activity_map_route_sub_tab2_txt'", TextView.class);
    target.activity_map_route_sub_tab3_txt = Utils.findRequiredViewAsType(source, R.id.activity_map_route_sub_tab3_txt, "field 'activity_map_route_sub_tab3_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_map_route_change_img, "field 'activity_map_route_change_img' and method 'onViewClicked'");
    target.activity_map_route_change_img = Utils.castView(view, R.id.activity_map_route_change_img, "field 'activity_map_route_change_img'", ImageView.class);
    viewChangeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_map_search_img, "field 'activity_map_search_img' and method 'onViewClicked'");
    target.activity_map_search_img = Utils.castView(view, R.id.activity_map_search_img, "field 'activity_map_search_img'", ImageView.class);
    viewSearchImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two address fields are read and written by the activity but take no listener here.
    target.activity_map_route_start_edt = Utils.findRequiredViewAsType(source, R.id.activity_map_route_start_edt, "field 'activity_map_route_start_edt'", EditText.class);
    target.activity_map_route_end_edt = Utils.findRequiredViewAsType(source, R.id.activity_map_route_end_edt, "field 'activity_map_route_end_edt'", EditText.class);
  }

  /**
   * Must be called at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    RouteSearchActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.activity_map_route_sub_tab1_ll = null;
    target.activity_map_route_sub_tab2_ll = null;
    target.activity_map_route_sub_tab3_ll = null;
    target.activity_map_route_sub_tab1_txt = null;
    target.activity_map_route_sub_tab2_txt = null;
    target.activity_map_route_sub_tab3_txt = null;
    target.activity_map_route_change_img = null;
    target.activity_map_search_img = null;
    target.activity_map_route_start_edt = null;
    target.activity_map_route_end_edt = null;

    // Each listener captures the activity as target, so removing it lets the views drop that
    // reference.
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewChangeImg.setOnClickListener(null);
    viewChangeImg = null;
    viewSearchImg.setOnClickListener(null);
    viewSearchImg = null;
  }
}
