/*
 * Shows a Page of content, shows the CheackReceiveResponse from a submit, and closes the page.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.common.bean.Page;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;

public interface QuestionnaireView extends BaseView {
    void showPage(Page detail);

    void closePage();
    void showSubmitResult(CheackReceiveResponse detail);
}
