/*
 * Screen that supplies its title text and has a setTitleText hook.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface SubmitFeedbackView extends BaseView {

    String getTitleText();

    void setTitleText();
}
