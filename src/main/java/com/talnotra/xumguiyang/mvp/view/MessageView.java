/*
 * Shows a list of MyMessageResponse.MessageBean items and signals when loading completes.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.MyMessageResponse;

import java.util.List;

public interface MessageView extends BaseView {

    void showMessages(List<MyMessageResponse.MessageBean> list);

    void onLoadComplete();

}
