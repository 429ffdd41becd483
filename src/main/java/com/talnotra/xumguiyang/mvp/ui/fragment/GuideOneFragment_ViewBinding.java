/*
 * Binds GuideOneFragment's guide image field and routes its clicks to onViewClicked. unbind clears
 * the field and the listener, and throws if called a second time.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotra.xumguiyang.R;

public class GuideOneFragment_ViewBinding implements Unbinder {
  private GuideOneFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View guideImageView;

  @UiThread
  public GuideOneFragment_ViewBinding(final GuideOneFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.fragment_guide_one_img, "field 'fragment_guide_one_img' and method 'onViewClicked'");
    target.fragment_guide_one_img = Utils.castView(view, R.id.fragment_guide_one_img, "field 'fragment_guide_one_img'", ImageView.class);
    guideImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail the check above.
    this.target = null;

    target.fragment_guide_one_img = null;

    guideImageView.setOnClickListener(null);
    guideImageView = null;
  }
}
