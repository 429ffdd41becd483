/*
 * Binds ReportActivity's layout views to its fields and routes its clicks, following ButterKnife's
 * Unbinder contract. The constructor looks each id up in source, failing with a message that names
 * the field when a view is missing or of the wrong type, and wires four views to
 * target.onViewClicked through DebouncingOnClickListener. Those four views are also kept here so
 * unbind can detach their listeners; unbind then clears every bound field and may run only once.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind so that a second unbind fails.
   */
  private ReportActivity target;

  /**
   * The four view references exist only so unbind can remove the listeners set in the constructor.
   */
  private View againLocationView;

  private View typeValueView;

  private View contentImageView;

  private View submitView;

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped first, so the same view can be cast into its
    // field and given a listener.
    View view;
    target.activity_report_title_edt = Utils.findRequiredViewAsType(source, R.id.activity_report_title_edt, "field 'activity_report_title_edt'", EditText.class);
    target.activity_report_address_edt = Utils.findRequiredViewAsType(source, R.id.activity_report_address_edt, "field 'activity_report_address_edt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_report_again_location_imag, "field 'activity_report_again_location_imag' and method 'onViewClicked'");
    target.activity_report_again_location_imag = Utils.castView(view, R.id.activity_report_again_location_imag, "field 'activity_report_again_location_imag'", ImageView.class);
    againLocationView = view;
    // Debounces rapid repeat taps, then forwards the clicked view, whose id onViewClicked switches
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_report_type_value_txt, "field 'activity_report_type_value_txt' and method 'onViewClicked'");
    target.activity_report_type_value_txt = Utils.castView(view, R.id.activity_report_type_value_txt, "field 'activity_report_type_value_txt'", TextView.class);
    typeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.activity_report_content_edt = Utils.findRequiredViewAsType(source, R.id.activity_report_content_edt, "field 'activity_report_content_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_report_content_image_iv, "field 'activity_report_content_image_iv' and method 'onViewClicked'");
    target.activity_report_content_image_iv = Utils.castView(view, R.id.activity_report_content_image_iv, "field 'activity_report_content_image_iv'", ImageView.class);
    contentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.activity_report_content_ll = Utils.findRequiredViewAsType(source, R.id.activity_report_content_ll, "field 'activity_report_content_ll'", LinearLayout.class);
    target.activity_report_content_choosemap_rv = Utils.findRequiredViewAsType(source, R.id.activity_report_content_choosemap_rv, "field 'activity_report_content_choosemap_rv'", RelativeLayout.class);
    target.activity_report_content_locatin_address_txt = Utils.findRequiredViewAsType(source, R.id.activity_report_content_locatin_address_txt, "field 'activity_report_content_locatin_address_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_report_shumint, "field 'activity_report_shumint' and method 'onViewClicked'");
    target.activity_report_shumint = Utils.castView(view, R.id.activity_report_shumint, "field 'activity_report_shumint'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.activity_report_photo_content_rl = Utils.findRequiredViewAsType(source, R.id.activity_report_photo_content_rl, "field 'activity_report_photo_content_rl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view fields lets the activity stop holding its views once bindings are cleared.
    target.activity_report_title_edt = null;
    target.activity_report_address_edt = null;
    target.activity_report_again_location_imag = null;
    target.activity_report_type_value_txt = null;
    target.activity_report_content_edt = null;
    target.activity_report_content_image_iv = null;
    target.activity_report_content_ll = null;
    target.activity_report_content_choosemap_rv = null;
    target.activity_report_content_locatin_address_txt = null;
    target.activity_report_shumint = null;
    target.activity_report_photo_content_rl = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures target.
    againLocationView.setOnClickListener(null);
    againLocationView = null;
    typeValueView.setOnClickListener(null);
    typeValueView = null;
    contentImageView.setOnClickListener(null);
    contentImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
