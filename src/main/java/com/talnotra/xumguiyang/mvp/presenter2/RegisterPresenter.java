package com.talnotra.xumguiyang.mvp.presenter2;

import android.os.Handler;
import android.os.Message;

import com.talnotra.xumguiyang.common.AppInfo;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.PhoneValidator;
import com.talnotra.xumguiyang.mvp.bean.RegisterResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.RegisterApi;
import com.talnotra.xumguiyang.mvp.presenter.AccountPresenter;
import com.talnotra.xumguiyang.mvp.view.RegisterView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册：获取验证码（actionType 1）和注册（actionType 2）
 */
public class RegisterPresenter {
    public Timer countdownTimer;
    private RegisterView view;
    private RegisterApi model;
    private Handler handler;

    public RegisterPresenter(RegisterView view, Handler handler) {
        this.view = view;
        this.model = new AccountPresenter();
        this.handler = handler;
    }

    public void validateAndRegister(String account, String nickName, String password, String confirmPassword,
                                    String authCode, int actionType) {
        if (account.equals("")) {
            view.showToast("手机号码不能为空");
            return;
        }
        if (!PhoneValidator.isPhoneNumber(account)) {
            view.showToast("手机号码不合法");
            return;
        }
        if (actionType == 1) {
            sendCode(account);
            return;
        }
        if (nickName.equals("")) {
            view.showToast("昵称不能为空");
            return;
        }
        if (password.equals("")) {
            view.showToast("密码不能为空");
            return;
        }
        if (!DataUtil.isPasswordLengthValid(password)) {
            view.showToast("密码位数不正确");
            return;
        }
        if (!password.equals(confirmPassword)) {
            view.showToast("两次输入的密码不一致");
            return;
        }
        if (authCode.equals("")) {
            view.showToast("验证码不能为空");
            return;
        }
        UserSession.clearAuthorization();
        view.showLoading();
        model.register(authCode, account, DataUtil.encryptPassword(password), nickName, UserSession.getDeviceId(), 0,
                AppInfo.getVersionName(), "1", new DataCallback<RegisterResponse>() {
                    @Override
                    public void onDataLoaded(String infoMsg, RegisterResponse registerResponse) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        view.reloadContent();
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

    private void sendCode(String phone) {
        UserSession.clearAuthorization();
        view.showLoading();
        model.validate(phone, new DataCallback<ValidateResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, ValidateResponse validateResponse) {
                view.hideLoading();
                view.showToast(infoMsg);
                countdownTimer = new Timer();
                // sends the remaining seconds to the handler once per second
                countdownTimer.schedule(new TimerTask() {
                    int countdown = 60;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = countdown--;
                        handler.sendMessage(msg);
                    }
                }, 1000, 1000);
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
