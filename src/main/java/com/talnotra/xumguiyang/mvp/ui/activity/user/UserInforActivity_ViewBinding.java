/*
 * Butter Knife view binding for UserInforActivity. The constructor looks up each annotated field
 * in source by id and fails at once if a view is missing or has the wrong type. It also sends
 * clicks on the entry row to onViewClicked through a debouncing listener. unbind clears the fields
 * and that listener, and a second call throws.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.widget.CircleImageView;

public class UserInforActivity_ViewBinding implements Unbinder {
  private UserInforActivity target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to target.
   */
  private View entryView;

  @UiThread
  public UserInforActivity_ViewBinding(final UserInforActivity target, View source) {
    this.target = target;

    View view;
    target.fragment_my_photo_img = Utils.findRequiredViewAsType(source, R.id.fragment_my_photo_img, "field 'fragment_my_photo_img'", CircleImageView.class);
    target.fragment_my_user_name_txt = Utils.findRequiredViewAsType(source, R.id.fragment_my_user_name_txt, "field 'fragment_my_user_name_txt'", TextView.class);
    target.fragment_my_sex_img = Utils.findRequiredViewAsType(source, R.id.fragment_my_sex_img, "field 'fragment_my_sex_img'", ImageView.class);
    target.fragment_my_integral_txt = Utils.findRequiredViewAsType(source, R.id.fragment_my_integral_txt, "field 'fragment_my_integral_txt'", TextView.class);
    target.fragment_my_list_left_img = Utils.findRequiredViewAsType(source, R.id.fragment_my_list_left_img, "field 'fragment_my_list_left_img'", ImageView.class);
    // The entry row serves both a field and a click method, so it is found once, cast for the
    // field, and reused for the listener. The message names both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.fragment_my_list_entry_ll, "field 'fragment_my_list_entry_ll' and method 'onViewClicked'");
    target.fragment_my_list_entry_ll = Utils.castView(view, R.id.fragment_my_list_entry_ll, "field 'fragment_my_list_entry_ll'", LinearLayout.class);
    entryView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // does not start the settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInforActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here instead of
    // reaching a null entryView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_my_photo_img = null;
    target.fragment_my_user_name_txt = null;
    target.fragment_my_sex_img = null;
    target.fragment_my_integral_txt = null;
    target.fragment_my_list_left_img = null;
    target.fragment_my_list_entry_ll = null;

    // Detaching the listener releases its hidden reference to the activity.
    entryView.setOnClickListener(null);
    entryView = null;
  }
}
