/*
 * Binds the fragment's grid field to the view with id map_pager_grdv, throwing if the layout lacks
 * it, and sets the field back to null on unbind.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class PagerNearbyOneFragment_ViewBinding implements Unbinder {
  private PagerNearbyOneFragment target;

  @UiThread
  public PagerNearbyOneFragment_ViewBinding(PagerNearbyOneFragment target, View source) {
    this.target = target;

    target.fragment_guide_one_img = Utils.findRequiredViewAsType(source, R.id.map_pager_grdv, "field 'fragment_guide_one_img'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerNearbyOneFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_guide_one_img = null;
  }
}
