/*
 * Shows the user's messages in a vertical list loaded through MyMessagePresenter, which receives
 * this activity as its MessageView. initUI reads the id from the intent into messageId, initView
 * sets the layout manager and asks the presenter for that id's messages, and showMessages receives
 * the result. The adapter is built lazily on the first showMessages call, because its data list is
 * only known then.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.MyMessageResponse;
import com.talnotra.xumguiyang.mvp.presenter2.MyMessagePresenter;
import com.talnotra.xumguiyang.mvp.view.MessageView;

import java.util.List;

public class MyMessageActivity extends BaseUIActivity implements MessageView {
    @BindView(R.id.activity_my_message_rlst)
    RecyclerView activity_my_message_rlst;
    MyMessagePresenter messagePresenter;
    private BaseQuickAdapter<MyMessageResponse.MessageBean, BaseViewHolder> adapter;

    @Override
    protected int getTitleBarId() {
        return R.id.activity_my_message_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_my_message;
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_message;
    }

    private int messageId;

    @Override
    public void initUI() {
        // MyFragment passes the user id as a string; -1 is passed to the presenter unchanged when
        // the intent has no "id".
        String id = getIntent().getStringExtra("id");
        // Integer.parseInt throws NumberFormatException for an empty or non-numeric string; only a
        // null id is mapped to -1.
        messageId = id == null ? -1 : Integer.parseInt(id);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        messagePresenter = new MyMessagePresenter(this);
        // The layout manager is set before loading so the list can lay out as soon as the adapter
        // is attached.
        initLayoutManager();
        messagePresenter.loadMessages(messageId);
    }

    private void createAdapter(List<MyMessageResponse.MessageBean> list) {
        adapter = new BaseQuickAdapter<MyMessageResponse.MessageBean, BaseViewHolder>(R.layout
                .item_message_activity_rlst, list) {
            @Override
            protected void convert(BaseViewHolder helper, MyMessageResponse.MessageBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, MyMessageResponse.MessageBean item) {
                // Each row fills three text views: the message content, its time and its type.
                helper.setText(R.id.activiy_message_item_content_txt, item.getMeaaageContent());
                helper.setText(R.id.activity_message_item_createtime_txt, item.getMeaaageTime());
                helper.setText(R.id.activity_message_item_issys_txt, item.getMeaaageType());
            }
        };
    }

    @Override
    public void showMessages(List<MyMessageResponse.MessageBean> messages) {
        // Only the first call builds and attaches the adapter; later calls just refresh it, so the
        // rows follow the list object passed on that first call.
        if (adapter == null) {
            createAdapter(messages);
            activity_my_message_rlst.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private void initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        activity_my_message_rlst.setLayoutManager(manager);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }

    @Override
    public void onLoadComplete() {
    }
}
