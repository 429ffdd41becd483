/*
 * Binds the four views SelectionAreaActivity declares with @BindView to views found by id in the
 * given root, and unbind releases them. defaultHint is not among them; the activity looks it up
 * itself with findViewById.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class SelectionAreaActivity_ViewBinding implements Unbinder {
  private SelectionAreaActivity target;

  @UiThread
  public SelectionAreaActivity_ViewBinding(SelectionAreaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the error message.
    target.exlist_lol = Utils.findRequiredViewAsType(source, R.id.exlist_lol, "field 'exlist_lol'", ExpandableListView.class);
    target.mtop_lin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'mtop_lin'", LinearLayout.class);
    target.mtext_group = Utils.findRequiredViewAsType(source, R.id.text_group, "field 'mtext_group'", TextView.class);
    target.mtext_gride = Utils.findRequiredViewAsType(source, R.id.text_gride, "field 'mtext_gride'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionAreaActivity target = this.target;
    // Unbinding twice throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exlist_lol = null;
    target.mtop_lin = null;
    target.mtext_group = null;
    target.mtext_gride = null;
  }
}
