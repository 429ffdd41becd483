/*
 * Shows one reward's amount and two withdrawal targets, a WeChat row and a bank-card row, and runs
 * the withdrawal through BindingPresenter. The reward arrives under the "is_uri_play" extra in
 * initUI, which must run before initContentView reads it. Tapping a row records the target type
 * and asks the presenter to check binding. The presenter answers through the RewardView callbacks,
 * either opening a binding page or asking for the withdrawal password. On success the reward goes
 * back to the caller with state 2 and the screen closes.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.EntrBean;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.EntrAdapter;
import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.BindingPresenter;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingBankCardActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingWeChatActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ForgetPasswordActivity;
import com.talnotra.xumguiyang.mvp.view.RewardView;
import com.talnotra.xumguiyang.other.GuideHelper;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.dialog.InputTwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends BaseUIActivity implements RewardView {
    @BindView(R.id.activity_reward_rlst)
    RecyclerView activity_reward_rlst;
    private EntrAdapter functionAdapter;
    private BindingPresenter presenter;

    /**
     * Parallel arrays: index 0 is the WeChat row and index 1 the bank-card row, matching the
     * adapter positions checked in the item click listener.
     */
    public static final int[] iconIds = {R.mipmap.icon_wechat, R.mipmap.icon_bank_card};
    public static final int[] titleIds = {R.string.activity_Reward_item_wechat, R.string.activity_Reward_item_back_card};
    /**
     * Target type sent to the presenter: 1 for the WeChat row, 0 for the bank-card row, -1 until a
     * row is tapped; openBindPage uses the same codes.
     */
    private int selectedType = -1;
    private Double money = 0.0;
    /**
     * Stays 0 when no reward was passed in, and is then the id that verifyAndBind receives.
     */
    private int rewardId = 0;
    private RewardListResponse rewardInfo;
    @BindView(R.id.activity_reward_money_txt)
     TextView activity_reward_money_txt;
    InputTwoButtonDialog passwordDialog;
    /**
     * Back navigation also reports RESULT_OK with the reward as it arrived, so the caller gets a
     * result here too, just with the state unchanged.
     */
    @Override
    protected void initTitleLeftImage() {
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("is_uri_play", rewardInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initUI() {
        rewardInfo = (RewardListResponse) getIntent().getSerializableExtra("is_uri_play");
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        LayoutManagers.createVerticalLayoutManager(this, activity_reward_rlst);
        setupAdapter();
        presenter = new BindingPresenter(this);
        if(rewardInfo!=null) {
            money = rewardInfo.getMoney();
            rewardId = rewardInfo.getId();
            // A zero amount leaves the money text view with whatever the layout gives it.
            if(money != 0){
                activity_reward_money_txt.setText(getString(R.string.money_text) + rewardInfo.getMoney());
            }
        }

        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping the first row (WeChat) sets type 1 and calls checkBindingOrder,
                // while the second row sets type 0 and calls checkBinding; both then rely on the
                // same presenter callbacks.
                if (position == 0) {
                    selectedType = 1;
                    presenter.checkBindingOrder( selectedType);
                }
                if (position == 1) {
                    selectedType = 0;
                    presenter.checkBinding(selectedType);
                }
            }
        });
        checkGuidance();
    }

    /**
     * Shows the guide over the list only for a logged-in user, and only when isGuidanceShown
     * returns true for the "Guidance_withdraw_cash" key.
     */
    private void checkGuidance() {
        if(!UserSession.isLoggedIn()){
            return;
        }
        if(UserSession.isGuidanceShown("Guidance_withdraw_cash")) {
            GuideHelper.showGuide(this, activity_reward_rlst);
        }
    }

    private void setupAdapter() {
        functionAdapter = new EntrAdapter(R.layout.item_my_function_rlist, buildFunctionList());
        activity_reward_rlst.setAdapter(functionAdapter);
    }

    /**
     * Builds exactly two rows from titleIds and iconIds in index order, so a row's position equals
     * its array index.
     */
    private List<EntrBean> buildFunctionList() {
        List<EntrBean> listBean = new ArrayList<>();
        EntrBean bean = new EntrBean();
        bean.setName(getString(titleIds[0]));
        bean.setLeftImage(iconIds[0]);
        bean.setTypeDive(0);
        listBean.add(bean);

        bean = new EntrBean();
        bean.setName(getString(titleIds[1]));
        bean.setLeftImage(iconIds[1]);
        bean.setTypeDive(0);
        listBean.add(bean);

        return listBean;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading6() {
        showLoading();
    }

    @Override
    public void hideLoading6() {
        hideLoading();
    }

    /**
     * Codes other than 0 and 1 open nothing.
     */
    @Override
    public void openBindPage(int type) {
        if(type == 0){
            Intent it = new Intent(this, BindingBankCardActivity.class);
            startActivity(it);
        } else if(type == 1){
            Intent it = new Intent(this, BindingWeChatActivity.class);
            startActivity(it);
        }
    }

    /**
     * The listener reads the passwordDialog field, which is already assigned by the time any
     * button callback can fire after show.
     */
    @Override
    public void showPasswordDialog() {
        passwordDialog = new InputTwoButtonDialog(this, "输入提现密码", "请输入", new InputTwoButtonDialog.InputDialogListener() {
            @Override
            public void onConfirm(View v, String value) {
                // Passes the typed password with the selected target type and the reward id; the
                // outcome comes back through RewardView callbacks such as onWithdrawSuccess.
                passwordDialog.dismiss();
                Logger.log("RewardActivity", "提现");
                presenter.verifyAndBind(value, selectedType, rewardId);
            }

            @Override
            public void onCancel(View v) {
                passwordDialog.dismiss();
            }

            @Override
            public void onForgetPassword(View v) {
                Logger.log("RewardActivity", "忘记密码？");
                // Sends extra "changPwd" 101 to the password screen; this screen then finishes
                // without setResult, so the caller sees RESULT_CANCELED and keeps its row as it
                // was.
                Intent intent = new Intent(RewardActivity.this, ForgetPasswordActivity.class);
                intent.putExtra("changPwd",101);
                startActivity(intent);
                finish();

            }
        });

        passwordDialog.show();
    }

    @Override
    public void onWithdrawSuccess() {
        // State 2 is one of the three states the reward list draws, so the list can update the row
        // without reloading, and that row's button then no longer opens this screen.
        rewardInfo.setState(2);
        Intent intent = new Intent();
        intent.putExtra("is_uri_play", rewardInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSubmitDone() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_reward_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_reward;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initTitleRightImage() {
    }
}
