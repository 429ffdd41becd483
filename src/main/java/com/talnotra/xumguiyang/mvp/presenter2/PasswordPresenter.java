package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.bean.ChangePasswordResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ChangePasswordApi;
import com.talnotra.xumguiyang.mvp.presenter.ChangePasswordPresenter;
import com.talnotra.xumguiyang.mvp.view.TextInputView;

/**
 * 设置支付密码（8位）
 */
public class PasswordPresenter {
    private TextInputView view;
    private ChangePasswordApi model;

    public PasswordPresenter(TextInputView view) {
        this.view = view;
        this.model = new ChangePasswordPresenter();
    }

    public void setPassword(String password) {
        if (password.equals("")) {
            view.showToast(view.getInputText());
            return;
        }
        if (!DataUtil.isEightCharPassword(password)) {
            view.showToast(view.getHintText());
            return;
        }
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.changePassword(UserSession.getUserId(), DataUtil.encryptPassword(password), "1",
                new DataCallback<ChangePasswordResponse>() {
                    @Override
                    public void onDataLoaded(String infoMsg, ChangePasswordResponse response) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        PrefsUtil.putBoolean("playPwdState", true);
                        view.clearInput();
                    }

                    @Override
                    public void onError(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                    }

                    @Override
                    public void onWarning(String warningMsg) {
                        view.hideLoading();
                        view.showToast(warningMsg);
                    }
                });
    }
}
