package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.mvp.bean.MyMessageResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.MessageApi;
import com.talnotra.xumguiyang.mvp.presenter.MessagePresenter;
import com.talnotra.xumguiyang.mvp.view.MessageView;

/**
 * 我的消息
 */
public class MyMessagePresenter {
    private MessageView view;
    private MessageApi model;

    public MyMessagePresenter(MessageView view) {
        this.view = view;
        this.model = new MessagePresenter();
    }

    public void loadMessages(int userId) {
        view.showLoading();
        model.queryMessages(userId, new DataCallback<MyMessageResponse>() {
            @Override
            public void onDataLoaded(String message, MyMessageResponse data) {
                view.hideLoading();
                view.showMessages(data.getMessageBeanList());
                view.onLoadComplete();
            }

            @Override
            public void onWarning(String message) {
                failed(message);
            }

            @Override
            public void onError(String message) {
                failed(message);
            }
        });
    }

    private void failed(String message) {
        view.hideLoading();
        view.showToast(message);
        view.onLoadComplete();
    }
}
