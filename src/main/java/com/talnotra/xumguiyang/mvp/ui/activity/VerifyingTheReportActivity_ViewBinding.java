/*
 * Links the activity to its inflated layout: the constructor assigns each bound view field and
 * routes clicks on the attachment icon and the map icon to onViewClicked. unbind reverses this by
 * clearing the fields and the two listeners. It must be called at most once, because it throws
 * when the bindings are already cleared.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class VerifyingTheReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call is detected and rejected.
   */
  private VerifyingTheReportActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View reportImageView;

  private View chooseMapView;

  /**
   * Each lookup throws if its id is missing from the source view. The quoted description names the
   * field in that error.
   */
  @UiThread
  public VerifyingTheReportActivity_ViewBinding(final VerifyingTheReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.activity_report_content_edt = Utils.findRequiredViewAsType(source, R.id.activity_report_content_edt, "field 'activity_report_content_edt'", EditText.class);
    // The view is fetched once, then both cast into the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.activity_report_image_iv, "field 'activity_report_image_iv' and method 'onViewClicked'");
    target.activity_report_image_iv = Utils.castView(view, R.id.activity_report_image_iv, "field 'activity_report_image_iv'", ImageView.class);
    reportImageView = view;
    // DebouncingOnClickListener ignores a quick repeat click, so a double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_report_locatin_choosemap_imge, "field 'activity_report_locatin_choosemap_imge' and method 'onViewClicked'");
    target.activity_report_locatin_choosemap_imge = Utils.castView(view, R.id.activity_report_locatin_choosemap_imge, "field 'activity_report_locatin_choosemap_imge'", ImageView.class);
    chooseMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activity_report_locatin_address_txt = Utils.findRequiredViewAsType(source, R.id.activity_report_locatin_address_txt, "field 'activity_report_locatin_address_txt'", TextView.class);
    target.activity_report_ll = Utils.findRequiredViewAsType(source, R.id.activity_report_ll, "field 'activity_report_ll'", LinearLayout.class);
    target.activity_report_content2_ll = Utils.findRequiredViewAsType(source, R.id.activity_report_content2_ll, "field 'activity_report_content2_ll'", LinearLayout.class);
    target.activity_report_content2_rl = Utils.findRequiredViewAsType(source, R.id.activity_report_content2_rl, "field 'activity_report_content2_rl'", RecyclerView.class);
    target.activity_report_abover_ll = Utils.findRequiredViewAsType(source, R.id.activity_report_abover_ll, "field 'activity_report_abover_ll'", LinearLayout.class);
    target.activity_report_abover_rl = Utils.findRequiredViewAsType(source, R.id.activity_report_abover_rl, "field 'activity_report_abover_rl'", RecyclerView.class);
    target.activity_report_photo_content_rl = Utils.findRequiredViewAsType(source, R.id.activity_report_photo_content_rl, "field 'activity_report_photo_content_rl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyingTheReportActivity target = this.target;
    // Clearing target before the fields are reset makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.activity_report_content_edt = null;
    target.activity_report_image_iv = null;
    target.activity_report_locatin_choosemap_imge = null;
    target.activity_report_locatin_address_txt = null;
    target.activity_report_ll = null;
    target.activity_report_content2_ll = null;
    target.activity_report_content2_rl = null;
    target.activity_report_abover_ll = null;
    target.activity_report_abover_rl = null;
    target.activity_report_photo_content_rl = null;

    // The listeners refer to target, so removing them releases that reference from the views.
    reportImageView.setOnClickListener(null);
    reportImageView = null;
    chooseMapView.setOnClickListener(null);
    chooseMapView = null;
  }
}
