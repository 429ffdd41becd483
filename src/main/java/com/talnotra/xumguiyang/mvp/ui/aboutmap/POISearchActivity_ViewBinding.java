/*
 * Connects POISearchActivity's view fields to the views in its inflated layout and routes clicks
 * on nine of them to onViewClicked. The constructor looks up each id in source, casts the view and
 * stores it in the activity. For each clickable view it also keeps its own reference and attaches
 * a debouncing listener. unbind later clears the activity's fields and detaches those listeners
 * through the kept references, and it can run only once per binding.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class POISearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; once it is null, the binding counts as already
   * released.
   */
  private POISearchActivity target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after the activity's fields are set to null.
   */
  private View viewSearchImg;

  private View viewFood;

  private View viewHotel;

  private View viewBank;

  private View viewMarket;

  private View viewChemistShop;

  private View viewHospital;

  private View viewScenic;

  private View viewMore;

  @UiThread
  public POISearchActivity_ViewBinding(final POISearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_map_search_img, "field 'activity_map_search_img' and method 'onViewClicked'");
    target.activity_map_search_img = Utils.castView(view, R.id.activity_map_search_img, "field 'activity_map_search_img'", ImageView.class);
    viewSearchImg = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after one it has just
    // handled, so a fast double tap reaches onViewClicked once; each listener passes its own view
    // so the switch there can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box has no click handler, so only the field is bound and no reference is kept for
    // unbind.
    target.activity_map_search_edt = Utils.findRequiredViewAsType(source, R.id.activity_map_search_edt, "field 'activity_map_search_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_poisearch_food_txt, "field 'activity_poisearch_food_txt' and method 'onViewClicked'");
    target.activity_poisearch_food_txt = Utils.castView(view, R.id.activity_poisearch_food_txt, "field 'activity_poisearch_food_txt'", TextView.class);
    viewFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_poisearch_hotel_txt, "field 'activity_poisearch_hotel_txt' and method 'onViewClicked'");
    target.activity_poisearch_hotel_txt = Utils.castView(view, R.id.activity_poisearch_hotel_txt, "field 'activity_poisearch_hotel_txt'", TextView.class);
    viewHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_poisearch_bank_txt, "field 'activity_poisearch_bank_txt' and method 'onViewClicked'");
    target.activity_poisearch_bank_txt = Utils.castView(view, R.id.activity_poisearch_bank_txt, "field 'activity_poisearch_bank_txt'", TextView.class);
    viewBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_poisearch_market_txt, "field 'activity_poisearch_market_txt' and method 'onViewClicked'");
    target.activity_poisearch_market_txt = Utils.castView(view, R.id.activity_poisearch_market_txt, "field 'activity_poisearch_market_txt'", TextView.class);
    viewMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_poisearch_chemist_shop_txt, "field 'activity_poisearch_chemist_shop_txt' and method 'onViewClicked'");
    target.activity_poisearch_chemist_shop_txt = Utils.castView(view, R.id.activity_poisearch_chemist_shop_txt, "field 'activity_poisearch_chemist_shop_txt'", TextView.class);
    viewChemistShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_poisearch_hospital_txt, "field 'activity_poisearch_hospital_txt' and method 'onViewClicked'");
    target.activity_poisearch_hospital_txt = Utils.castView(view, R.id.activity_poisearch_hospital_txt, "field 'activity_poisearch_hospital_txt'", TextView.class);
    viewHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_poisearch_scenic_txt, "field 'activity_poisearch_scenic_txt' and method 'onViewClicked'");
    target.activity_poisearch_scenic_txt = Utils.castView(view, R.id.activity_poisearch_scenic_txt, "field 'activity_poisearch_scenic_txt'", TextView.class);
    viewScenic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The "more" label is bound the same way; in onViewClicked its click starts the next screen
    // instead of filling the search box.
    view = Utils.findRequiredView(source, R.id.activity_poisearch_more_txt, "field 'activity_poisearch_more_txt' and method 'onViewClicked'");
    target.activity_poisearch_more_txt = Utils.castView(view, R.id.activity_poisearch_more_txt, "field 'activity_poisearch_more_txt'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The result list is bound last and, like the search box, gets no listener.
    target.activity_poisearch_rlst = Utils.findRequiredViewAsType(source, R.id.activity_poisearch_rlst, "field 'activity_poisearch_rlst'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    POISearchActivity target = this.target;
    // Clearing target before the rest means a second call throws here instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These names must match the activity's fields exactly; renaming one there breaks this class.
    target.activity_map_search_img = null;
    target.activity_map_search_edt = null;
    target.activity_poisearch_food_txt = null;
    target.activity_poisearch_hotel_txt = null;
    target.activity_poisearch_bank_txt = null;
    target.activity_poisearch_market_txt = null;
    target.activity_poisearch_chemist_shop_txt = null;
    target.activity_poisearch_hospital_txt = null;
    target.activity_poisearch_scenic_txt = null;
    target.activity_poisearch_more_txt = null;
    target.activity_poisearch_rlst = null;

    // Listeners are removed through the kept references, since the activity's own fields were just
    // set to null.
    viewSearchImg.setOnClickListener(null);
    viewSearchImg = null;
    viewFood.setOnClickListener(null);
    viewFood = null;
    viewHotel.setOnClickListener(null);
    viewHotel = null;
    viewBank.setOnClickListener(null);
    viewBank = null;
    viewMarket.setOnClickListener(null);
    viewMarket = null;
    viewChemistShop.setOnClickListener(null);
    viewChemistShop = null;
    viewHospital.setOnClickListener(null);
    viewHospital = null;
    viewScenic.setOnClickListener(null);
    viewScenic = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
