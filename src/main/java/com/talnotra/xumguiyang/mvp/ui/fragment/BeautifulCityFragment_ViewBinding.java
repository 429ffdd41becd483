/*
 * View binding for BeautifulCityFragment, built on the base list binding. The super constructor
 * fills CommonListFragment's fields first. This constructor then binds the same ids into the
 * subclass's fields of the same names, so both sets point at the same views. unbind clears the
 * subclass fields and then calls super.unbind, which clears the base fields and the base class's
 * own target reference. Each lookup fails at once if a view is missing or has the wrong type.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class BeautifulCityFragment_ViewBinding extends CommonListFragment_ViewBinding {
  /**
   * A separate reference is needed because the base binding's target field is private.
   */
  private BeautifulCityFragment target;

  @UiThread
  public BeautifulCityFragment_ViewBinding(BeautifulCityFragment target, View source) {
    // Binds the base class's same-named fields. Without it, CommonListFragment's own view fields
    // would stay null.
    super(target, source);
    this.target = target;

    target.module_activity_title_textView = Utils.findRequiredViewAsType(source, R.id.module_activity_title_textView, "field 'module_activity_title_textView'", TextView.class);
    target.module_activity_title_txt_right = Utils.findRequiredViewAsType(source, R.id.module_activity_title_txt_right, "field 'module_activity_title_txt_right'", TextView.class);
    target.module_activity_title_image_medium = Utils.findRequiredViewAsType(source, R.id.module_activity_title_image_medium, "field 'module_activity_title_image_medium'", ImageView.class);
    target.module_activity_title_image_left = Utils.findRequiredViewAsType(source, R.id.module_activity_title_image_left, "field 'module_activity_title_image_left'", ImageView.class);
    target.fragment_beautiful_city_rlst = Utils.findRequiredViewAsType(source, R.id.fragment_beautiful_city_rlst, "field 'fragment_beautiful_city_rlst'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BeautifulCityFragment target = this.target;
    // The target is cleared first, so a second unbind throws here before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.module_activity_title_textView = null;
    target.module_activity_title_txt_right = null;
    target.module_activity_title_image_medium = null;
    target.module_activity_title_image_left = null;
    target.fragment_beautiful_city_rlst = null;

    // Required because the base unbind is marked @CallSuper. It nulls the base fields, which the
    // lines above do not touch.
    super.unbind();
  }
}
