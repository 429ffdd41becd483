/*
 * Butter Knife view binding for CommonListFragment. The constructor binds its five title and list
 * views by id and fails at once if a view is missing or has the wrong type. unbind nulls them and
 * is marked @CallSuper, so subclass bindings must call it. A second unbind throws.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class CommonListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private CommonListFragment target;

  @UiThread
  public CommonListFragment_ViewBinding(CommonListFragment target, View source) {
    this.target = target;

    target.module_activity_title_textView = Utils.findRequiredViewAsType(source, R.id.module_activity_title_textView, "field 'module_activity_title_textView'", TextView.class);
    target.module_activity_title_txt_right = Utils.findRequiredViewAsType(source, R.id.module_activity_title_txt_right, "field 'module_activity_title_txt_right'", TextView.class);
    target.module_activity_title_image_medium = Utils.findRequiredViewAsType(source, R.id.module_activity_title_image_medium, "field 'module_activity_title_image_medium'", ImageView.class);
    target.module_activity_title_image_left = Utils.findRequiredViewAsType(source, R.id.module_activity_title_image_left, "field 'module_activity_title_image_left'", ImageView.class);
    target.fragment_beautiful_city_rlst = Utils.findRequiredViewAsType(source, R.id.fragment_beautiful_city_rlst, "field 'fragment_beautiful_city_rlst'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated call is caught by the check
    // above.
    this.target = null;

    target.module_activity_title_textView = null;
    target.module_activity_title_txt_right = null;
    target.module_activity_title_image_medium = null;
    target.module_activity_title_image_left = null;
    target.fragment_beautiful_city_rlst = null;
  }
}
