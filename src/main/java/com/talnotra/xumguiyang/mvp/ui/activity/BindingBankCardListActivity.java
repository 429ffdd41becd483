package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.BindingBankCardListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.BankCardListApi;
import com.talnotra.xumguiyang.mvp.presenter.BindingBankCardPresenter;
import com.talnotra.xumguiyang.mvp.view.BankCardView;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.LayoutManagers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：列出已绑定的银行卡，点击进入详情（解绑），右上角绑定新卡
 */
public class BindingBankCardListActivity extends BaseUIActivity implements BankCardView {
    private static final int REQUEST_BIND = 1;
    private static final int REQUEST_DETAIL = 2;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<BindingBankCardListResponse, BaseViewHolder> adapter;
    private List<BindingBankCardListResponse> cards = new ArrayList<>();
    private BankCardListApi model;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_binding_bank_card_list;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_bank_card_list_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_bank_card_list;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {
        setTitleImage(false, true, R.drawable.btn_bind_blank_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BindingBankCardListActivity.this, BindingBankCardActivity.class), REQUEST_BIND);
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.activity_bank_card_list_rlst);
        LayoutManagers.createVerticalLayoutManager(this, recyclerView);
        adapter = new BaseQuickAdapter<BindingBankCardListResponse, BaseViewHolder>(R.layout.item_bank_card_list, cards) {
            @Override
            protected void convert(BaseViewHolder helper, BindingBankCardListResponse item) {
                helper.setText(R.id.item_bank_card_name_txt, item.getBankname());
                helper.setText(R.id.item_bank_card_code_txt, DataUtil.maskMiddle(item.getBanknum()));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BindingBankCardListActivity.this, BlankCarDetailActivity.class);
                intent.putExtra("BlankCarDetailActivity", cards.get(position));
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
        model = new BindingBankCardPresenter();
        refreshBankCards();
    }

    @Override
    public void refreshBankCards() {
        showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.queryBankCards(UserSession.getToken(), new ListCallback<BindingBankCardListResponse>() {
            @Override
            public void onListLoaded(String infoMsg, List<BindingBankCardListResponse> list) {
                hideLoading();
                showBankCardList(list);
            }

            @Override
            public void onError(String infoMsg) {
                // 没有绑定的银行卡
                hideLoading();
                showBankCardEmpty();
            }

            @Override
            public void onWarning(String infoMsg) {
                hideLoading();
                showToast(infoMsg);
            }

            @Override
            public void onEmpty(String infoMsg) {
                hideLoading();
                showToast(infoMsg);
            }
        });
    }

    @Override
    public void showBankCardList(List<BindingBankCardListResponse> list) {
        cards.clear();
        cards.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBankCardEmpty() {
        cards.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 详情页返回true表示已解绑
        if (requestCode == REQUEST_BIND
                || (data != null && data.getBooleanExtra("BlankCarDetailActivity", false))) {
            refreshBankCards();
        }
    }
}
