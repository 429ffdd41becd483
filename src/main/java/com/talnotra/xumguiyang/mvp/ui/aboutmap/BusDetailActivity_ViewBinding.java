/*
 * Binds BusDetailActivity's views. The constructor finds four views by id in source and assigns
 * them to the activity's fields. It routes clicks on the search image and the search text field to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners, and it
 * throws if the bindings were already cleared.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class BusDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as released.
   */
  private BusDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View searchImgView;

  private View searchEdtView;

  @UiThread
  public BusDetailActivity_ViewBinding(final BusDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_map_bus_search_img, "field 'activity_map_bus_search_img' and method 'onViewClicked'");
    target.activity_map_bus_search_img = Utils.castView(view, R.id.activity_map_bus_search_img, "field 'activity_map_bus_search_img'", ImageView.class);
    searchImgView = view;
    // Both clickable views send their clicks to the same onViewClicked handler, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_map_bus_search_edt, "field 'activity_map_bus_search_edt' and method 'onViewClicked'");
    target.activity_map_bus_search_edt = Utils.castView(view, R.id.activity_map_bus_search_edt, "field 'activity_map_bus_search_edt'", EditText.class);
    searchEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the search bar container are bound as fields only, with no listeners.
    target.activity_map_bus_detal_rlst = Utils.findRequiredViewAsType(source, R.id.activity_map_bus_detal_rlst, "field 'activity_map_bus_detal_rlst'", RecyclerView.class);
    target.activity_map_search_rl = Utils.findRequiredViewAsType(source, R.id.activity_map_search_rl, "field 'activity_map_search_rl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusDetailActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_map_bus_search_img = null;
    target.activity_map_bus_search_edt = null;
    target.activity_map_bus_detal_rlst = null;
    target.activity_map_search_rl = null;

    searchImgView.setOnClickListener(null);
    searchImgView = null;
    searchEdtView.setOnClickListener(null);
    searchEdtView = null;
  }
}
