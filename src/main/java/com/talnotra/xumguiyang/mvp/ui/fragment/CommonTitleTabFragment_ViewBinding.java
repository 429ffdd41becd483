/*
 * Connects a CommonTitleTabFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the target. It also wires both tab
 * text views to the fragment's onViewClicked. unbind reverses this once, nulling every view field
 * and removing the two click listeners, then refuses any second call.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class CommonTitleTabFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeat unbind is detected.
   */
  private CommonTitleTabFragment target;

  /**
   * Kept only so unbind can remove the left tab's click listener. rightTabView serves the same
   * role for the right tab.
   */
  private View leftTabView;

  private View rightTabView;

  /**
   * Must run on the main thread. A missing id or a view of the wrong type makes the lookup helpers
   * throw, so the layout must contain every id listed here.
   */
  @UiThread
  public CommonTitleTabFragment_ViewBinding(final CommonTitleTabFragment target, View source) {
    this.target = target;

    View view;
    target.module_activity_title_textView = Utils.findRequiredViewAsType(source, R.id.module_activity_title_textView, "field 'module_activity_title_textView'", TextView.class);
    target.module_activity_title_txt_right = Utils.findRequiredViewAsType(source, R.id.module_activity_title_txt_right, "field 'module_activity_title_txt_right'", TextView.class);
    target.module_activity_title_image_medium = Utils.findRequiredViewAsType(source, R.id.module_activity_title_image_medium, "field 'module_activity_title_image_medium'", ImageView.class);
    target.module_activity_title_image_left = Utils.findRequiredViewAsType(source, R.id.module_activity_title_image_left, "field 'module_activity_title_image_left'", ImageView.class);
    target.module_activity_title_ll = Utils.findRequiredViewAsType(source, R.id.module_activity_title_ll, "field 'module_activity_title_ll'", RelativeLayout.class);
    // Each tab view is looked up once and reused for both the field cast and the click listener.
    // The description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.fragment_civilian_service_left_tab_txt, "field 'fragment_civilian_service_left_tab_txt' and method 'onViewClicked'");
    target.fragment_civilian_service_left_tab_txt = Utils.castView(view, R.id.fragment_civilian_service_left_tab_txt, "field 'fragment_civilian_service_left_tab_txt'", TextView.class);
    leftTabView = view;
    // The listener passes the clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fragment_civilian_service_left_tab_dive_txt = Utils.findRequiredViewAsType(source, R.id.fragment_civilian_service_left_tab_dive_txt, "field 'fragment_civilian_service_left_tab_dive_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_civilian_service_right_tab_txt, "field 'fragment_civilian_service_right_tab_txt' and method 'onViewClicked'");
    target.fragment_civilian_service_right_tab_txt = Utils.castView(view, R.id.fragment_civilian_service_right_tab_txt, "field 'fragment_civilian_service_right_tab_txt'", TextView.class);
    rightTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fragment_civilian_service_right_tab_dive_txt = Utils.findRequiredViewAsType(source, R.id.fragment_civilian_service_right_tab_dive_txt, "field 'fragment_civilian_service_right_tab_dive_txt'", TextView.class);
    target.fragment_civilian_service_content_ll = Utils.findRequiredViewAsType(source, R.id.fragment_civilian_service_content_ll, "field 'fragment_civilian_service_content_ll'", FrameLayout.class);
    target.otherFrameLayout = Utils.findRequiredViewAsType(source, R.id.otherFrameLayout, "field 'otherFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTitleTabFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeat call fails the check above.
    this.target = null;

    target.module_activity_title_textView = null;
    target.module_activity_title_txt_right = null;
    target.module_activity_title_image_medium = null;
    target.module_activity_title_image_left = null;
    target.module_activity_title_ll = null;
    target.fragment_civilian_service_left_tab_txt = null;
    target.fragment_civilian_service_left_tab_dive_txt = null;
    target.fragment_civilian_service_right_tab_txt = null;
    target.fragment_civilian_service_right_tab_dive_txt = null;
    target.fragment_civilian_service_content_ll = null;
    target.otherFrameLayout = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from holding
    // a reference to it.
    leftTabView.setOnClickListener(null);
    leftTabView = null;
    rightTabView.setOnClickListener(null);
    rightTabView = null;
  }
}
