/*
 * Handles SMS-code login. sendLoginCode checks a phone number, asks LoginWithDetailsApi for a code
 * and, on success, starts a once-a-second countdown posted to the caller's Handler. login checks
 * every field in order, then sends the credentials together with the device id, app version and
 * push id. Both calls clear the session authorization first. A successful login stores the
 * response in UserSession, then chooses the next view state from a stored preference.
 */
package com.talnotra.xumguiyang.mvp.presenter2;

import android.os.Handler;
import android.os.Message;

import com.talnotra.xumguiyang.common.AppInfo;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PhoneValidator;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.presenter.BindingPhonePresenter;
import com.talnotra.xumguiyang.mvp.contract.LoginWithDetailsApi;
import com.talnotra.xumguiyang.mvp.view.LoginView;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPresenter {
    private LoginView view;
    private LoginWithDetailsApi model;
    private Handler handler;
    /**
     * Public so the screen can reach and cancel the countdown. It is replaced on every successful
     * code request.
     */
    public Timer timer;

    public LoginPresenter(LoginView view, Handler handler) {
        this.view = view;
        this.model = new BindingPhonePresenter();
        this.handler = handler;
    }

    /**
     * The hints come from the view: getDetailId for a missing phone and getDetailStatus for a
     * malformed one.
     */
    public void sendLoginCode(String phone) {
        if (phone == null) {
            view.showToast(view.getDetailId());
            return;
        }
        if (phone.equals("")) {
            view.showToast(view.getDetailId());
            return;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            view.showToast(view.getDetailStatus());
            return;
        }
        UserSession.clearAuthorization();
        view.showLoading();
        model.requestValidateCode(phone, new DataCallback<ValidateResponse>() {

            @Override
            public void onDataLoaded(String infoMsg, ValidateResponse validateResponse) {
                view.hideLoading();
                view.showToast(infoMsg);
                timer = new Timer();
                // sends the remaining seconds to the handler once per second
                timer.schedule(new TimerTask() {
                    int countdown = 60;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        // Posts 60, then 59 and so on, one value per second, starting one second
                        // after success. Nothing in the task cancels it.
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

    /**
     * The checks run in a fixed order and stop at the first failure, so only one prompt ever
     * shows. The order is uID, phone presence and format, SMS code, password presence, then
     * password length via isPasswordLengthValid.
     */
    public void login(String uID, String phone, String smsCode, String password, String jPushID) {
        if (uID == null) {
            // A missing uID is only logged; the user sees no toast and no loading state.
            Logger.log("uID 不能为空" + uID);
            return;
        }
        if (uID.equals("")) {
            Logger.log("uID 不能为空" + uID);
            return;
        }
        if (phone == null) {
            view.showToast(view.getDetailId());
            return;
        }
        if (phone.equals("")) {
            view.showToast(view.getDetailId());
            return;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            view.showToast(view.getDetailStatus());
            return;
        }
        if (smsCode == null) {
            view.showToast(view.getDetailAmount());
            return;
        }
        if (smsCode.equals("")) {
            view.showToast(view.getDetailAmount());
            return;
        }
        if (password == null) {
            view.showToast(view.getDetailSubtitle());
            return;
        }
        if (password.equals("")) {
            view.showToast(view.getDetailSubtitle());
            return;
        }
        if (!DataUtil.isPasswordLengthValid(password)) {
            view.showToast(view.getDetailTitle());
            return;
        }
        UserSession.clearAuthorization();
        view.showLoading();
        // The password goes through DataUtil.encryptPassword. The 0 and "1" arguments are fixed,
        // and the device id and version name are taken from UserSession and AppInfo.
        model.loginWithDetails(uID, phone, smsCode, DataUtil.encryptPassword(password), UserSession.getDeviceId(), 0,
                AppInfo.getVersionName(), jPushID, "1", new DataCallback<LoginResponse>() {
                    @Override
                    public void onDataLoaded(String infoMsg, LoginResponse loginResponse) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        // The login data is saved before the view switches, so it is already
                        // stored when the next state is shown.
                        UserSession.saveLoginInfo(loginResponse);
                        // Reads preference "playVideo" with a default of 0. Exactly 100 leads to
                        // refreshDetail; any other value, including a missing key, leads to
                        // showDetailEmpty.
                        if (PrefsUtil.getInt2("playVideo", 0) == 100) {
                            view.refreshDetail();
                        } else {
                            view.showDetailEmpty();
                        }
                    }

                    @Override
                    public void onError(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                    }

                    @Override
                    public void onWarning(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                    }
                });
    }
}
