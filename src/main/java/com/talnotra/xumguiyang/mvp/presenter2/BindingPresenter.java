package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.mvp.bean.CheckBindringResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.BindingApi;
import com.talnotra.xumguiyang.mvp.presenter.BankCardPresenter;
import com.talnotra.xumguiyang.mvp.view.RewardView;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 提现一条奖励：type 0 银行卡，1 微信。已绑定时输入提现密码，校验通过后提现；未绑定时去绑定页面
 */
public class BindingPresenter {
    private RewardView view;
    private BindingApi model;

    public BindingPresenter(RewardView view) {
        this.view = view;
        this.model = new BankCardPresenter();
    }

    public void checkBindingOrder(int type) {
        view.showLoading6();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.checkBindingByType(UserSession.getUserId(), UserSession.getToken(), type, bindingCallback(type));
    }

    public void checkBinding(int type) {
        view.showLoading6();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.checkBinding(UserSession.getUserId(), type, UserSession.getToken(), bindingCallback(type));
    }

    private DataCallback<CheckBindringResponse> bindingCallback(final int type) {
        return new DataCallback<CheckBindringResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, CheckBindringResponse response) {
                view.hideLoading6();
                view.showPasswordDialog();
            }

            @Override
            public void onError(String infoMsg) {
                // 未绑定
                view.hideLoading6();
                view.showToast(infoMsg);
                view.openBindPage(type);
            }

            @Override
            public void onWarning(String infoMsg) {
                view.hideLoading6();
                view.showToast(infoMsg);
            }
        };
    }

    public void verifyAndBind(String password, final int type, final int rewardId) {
        view.showLoading6();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.requestDataWithParams(UserSession.getUserId(), DataUtil.encryptPassword(password), "1",
                new DataCallback<BaseResponseData>() {
                    @Override
                    public void onDataLoaded(String infoMsg, BaseResponseData response) {
                        withdraw(type, rewardId);
                    }

                    @Override
                    public void onError(String infoMsg) {
                        onFailed(infoMsg);
                    }

                    @Override
                    public void onWarning(String infoMsg) {
                        onFailed(infoMsg);
                    }
                });
    }

    private void withdraw(int type, int rewardId) {
        DataCallback<BaseResponseData> callback = new DataCallback<BaseResponseData>() {
            @Override
            public void onDataLoaded(String infoMsg, BaseResponseData response) {
                view.hideLoading6();
                view.showToast(infoMsg);
                view.onWithdrawSuccess();
            }

            @Override
            public void onError(String infoMsg) {
                onFailed(infoMsg);
            }

            @Override
            public void onWarning(String infoMsg) {
                onFailed(infoMsg);
            }
        };
        if (type == 0) {
            // 银行卡提现
            model.deleteBinding(rewardId, type, callback);
        } else {
            // 微信提现
            model.unbind(rewardId, type, callback);
        }
    }

    private void onFailed(String infoMsg) {
        view.hideLoading6();
        view.showToast(infoMsg);
        view.onSubmitDone();
    }
}
