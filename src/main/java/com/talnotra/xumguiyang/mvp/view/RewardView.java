package com.talnotra.xumguiyang.mvp.view;

/**
 * Withdrawal of one reward: the bind page, the pay-password dialog and the result hooks.
 */
public interface RewardView extends BaseView {

    void openBindPage(int i);

    void showPasswordDialog();

    void onWithdrawSuccess();

    void onSubmitDone();

    void showLoading6();

    void hideLoading6();
}
