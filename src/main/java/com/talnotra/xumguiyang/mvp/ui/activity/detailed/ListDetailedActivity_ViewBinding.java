/*
 * Connects the activity's annotated view fields and click handlers to views inside the given
 * source layout. The constructor looks up each required view, casts it to the field's type and
 * stores it on the target. The send text and the title bar's right image get debounced listeners
 * that forward to onViewClicked. unbind reverses this by clearing the target fields and both
 * listeners, and it may run only once.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.detailed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class ListDetailedActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  private ListDetailedActivity target;

  /**
   * Kept so that unbind can remove the listener after the target field has been nulled.
   */
  private View sendTxtView;

  private View titleImageRightView;

  @UiThread
  public ListDetailedActivity_ViewBinding(final ListDetailedActivity target, View source) {
    this.target = target;

    View view;
    target.activity_list_detailed_content_title_txt = Utils.findRequiredViewAsType(source, R.id.activity_list_detailed_content_title_txt, "field 'activity_list_detailed_content_title_txt'", TextView.class);
    target.activity_list_detailed_Likesum_txt = Utils.findRequiredViewAsType(source, R.id.activity_list_detailed_Likesum_txt, "field 'activity_list_detailed_Likesum_txt'", TextView.class);
    target.activity_list_detailed_looksum_txt = Utils.findRequiredViewAsType(source, R.id.activity_list_detailed_looksum_txt, "field 'activity_list_detailed_looksum_txt'", TextView.class);
    target.activity_list_detailed_time_txt = Utils.findRequiredViewAsType(source, R.id.activity_list_detailed_time_txt, "field 'activity_list_detailed_time_txt'", TextView.class);
    target.activity_list_detailed_card_rlst = Utils.findRequiredViewAsType(source, R.id.activity_list_detailed_card_rlst, "field 'activity_list_detailed_card_rlst'", RecyclerView.class);
    target.activity_list_detailed_input_edt = Utils.findRequiredViewAsType(source, R.id.activity_list_detailed_input_edt, "field 'activity_list_detailed_input_edt'", EditText.class);
    // The send view is both a field and a click target, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_list_detailed_send_txt, "field 'activity_list_detailed_send_txt' and method 'onViewClicked'");
    target.activity_list_detailed_send_txt = Utils.castView(view, R.id.activity_list_detailed_send_txt, "field 'activity_list_detailed_send_txt'", TextView.class);
    sendTxtView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.activity_list_detailed_reply_ll = Utils.findRequiredViewAsType(source, R.id.activity_list_detailed_reply_ll, "field 'activity_list_detailed_reply_ll'", LinearLayout.class);
    // The title's right image has no bound field, only the click method, so only this view
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.module_activity_title_image_right, "method 'onViewClicked'");
    titleImageRightView = view;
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
    ListDetailedActivity target = this.target;
    // A second unbind throws instead of working on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_list_detailed_content_title_txt = null;
    target.activity_list_detailed_Likesum_txt = null;
    target.activity_list_detailed_looksum_txt = null;
    target.activity_list_detailed_time_txt = null;
    target.activity_list_detailed_card_rlst = null;
    target.activity_list_detailed_input_edt = null;
    target.activity_list_detailed_send_txt = null;
    target.activity_list_detailed_reply_ll = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    sendTxtView.setOnClickListener(null);
    sendTxtView = null;
    titleImageRightView.setOnClickListener(null);
    titleImageRightView = null;
  }
}
