package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.PhoneValidator;
import com.talnotra.xumguiyang.mvp.bean.ForgetPasswordResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ForgetPasswordApi;
import com.talnotra.xumguiyang.mvp.presenter.RetrievePasswordPresenter;
import com.talnotra.xumguiyang.mvp.view.ForgetPasswordView;

/**
 * 忘记密码：短信验证码重置登录密码（8到14位）或支付密码（8位）
 */
public class ForgetPasswordPresenter {
    private ForgetPasswordView view;
    private ForgetPasswordApi model;
    private boolean loginPassword;

    public ForgetPasswordPresenter(ForgetPasswordView view, boolean loginPassword) {
        this.view = view;
        this.model = new RetrievePasswordPresenter();
        this.loginPassword = loginPassword;
    }

    public void sendCode(String phone) {
        if (!isPhoneValid(phone)) {
            return;
        }
        UserSession.clearAuthorization();
        view.showLoading();
        model.requestValidateCode(phone, new DataCallback<ValidateResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, ValidateResponse validateResponse) {
                view.hideLoading();
                view.showToast(infoMsg);
                view.refreshOrder();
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

    public void resetPassword(String phone, String code, String password) {
        if (!isPhoneValid(phone)) {
            return;
        }
        if (code.equals("")) {
            view.showToast(view.getOrderTime());
            return;
        }
        if (password.equals("")) {
            view.showToast(view.getOrderStatus());
            return;
        }
        if (loginPassword ? !DataUtil.isPasswordLengthValid(password) : !DataUtil.isEightCharPassword(password)) {
            view.showToast(view.getOrderAmount());
            return;
        }
        UserSession.clearAuthorization();
        view.showLoading();
        DataCallback<ForgetPasswordResponse> callback = new DataCallback<ForgetPasswordResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, ForgetPasswordResponse response) {
                view.hideLoading();
                view.showToast(infoMsg);
                view.showOrderDetail();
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
        };
        if (loginPassword) {
            model.forgetPassword(phone, code, DataUtil.encryptPassword(password), "1", callback);
        } else {
            model.resetPassword(phone, code, DataUtil.encryptPassword(password), "1", callback);
        }
    }

    private boolean isPhoneValid(String phone) {
        if (phone.equals("")) {
            view.showToast(view.getOrderType());
            return false;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            view.showToast(view.getOrderNo());
            return false;
        }
        return true;
    }
}
