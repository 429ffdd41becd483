/*
 * Drives phone-number verification and binding over ValidateBindingApi. sendPhoneCode requests an
 * SMS code and starts a countdown posted to the caller's Handler. verifyPhoneCode checks a code
 * for a given action, and bindPhoneNumber submits a code. startUnbind sends a request and then
 * always reloads the status. loadStatus is the shared last step: it maps the status request's
 * outcome onto showStatusError or showStatusEmpty, and a warning leaves the status unchanged.
 * Signed-in calls set the userId:token authorization first, while the code request clears it.
 */
package com.talnotra.xumguiyang.mvp.presenter2;

import android.os.Handler;
import android.os.Message;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.PhoneValidator;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.presenter.PlayPasswordPresenter;
import com.talnotra.xumguiyang.mvp.contract.ValidateBindingApi;
import com.talnotra.xumguiyang.mvp.view.PhoneCodeView;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneCodePresenter {
    /**
     * Public so the screen can cancel the countdown. It is null until sendPhoneCode first
     * succeeds.
     */
    public Timer timer;
    private PhoneCodeView view;
    private ValidateBindingApi model;
    private Handler handler;

    public PhoneCodePresenter(PhoneCodeView phoneCodeView, Handler handler) {
        this.view = phoneCodeView;
        this.model = new PlayPasswordPresenter();
        this.handler = handler;
    }

    /**
     * Only the SMS code is checked here; phoneNumber and action are passed to the model as given.
     */
    public void verifyPhoneCode(final int action, String phoneNumber, String smsCode) {
        if (smsCode == null) {
            view.showToast("验证码不能为空");
            return;
        }
        if (smsCode.equals("")) {
            view.showToast("验证码不能为空");
            return;
        }
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // The callback is a raw DataCallback, so the result arrives as a plain Object and is not
        // read. Success ends in showStatusLoading.
        model.validateWithInfo(phoneNumber, UserSession.getToken(), action, smsCode, new DataCallback() {
            @Override
            public void onDataLoaded(String infoMsg, Object object) {
                view.hideLoading();
                view.showToast(infoMsg);
                view.showStatusLoading();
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
     * There are no input checks. On success the loading state is left visible, because loadStatus
     * hides it when its own request ends.
     */
    public void startUnbind(final int action) {
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        view.showLoading();
        model.validateCode(UserSession.getToken(), action, new DataCallback() {
            @Override
            public void onDataLoaded(String infoMsg, Object bindCardResponse) {
                // All three outcomes call loadStatus, so the status view is refreshed whether this
                // request succeeded or not.
                loadStatus();
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
                loadStatus();
            }

            @Override
            public void onWarning(String warningMsg) {
                view.hideLoading();
                view.showToast(warningMsg);
                loadStatus();
            }
        });
    }

    public void loadStatus() {
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // Has no loading call of its own. It relies on a loading state shown by the caller and
        // hides it in every outcome.
        model.requestData(UserSession.getUserId(), new DataCallback<BaseResponseData>() {
            @Override
            public void onDataLoaded(String infoMsg, BaseResponseData assistantInfoResult) {
                view.hideLoading();
                // A successful status response maps to showStatusError and an error maps to
                // showStatusEmpty. A warning only toasts.
                view.showStatusError();
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
                view.showStatusEmpty();
            }

            @Override
            public void onWarning(String warningMsg) {
                view.hideLoading();
                view.showToast(warningMsg);
            }
        });
    }

    public void sendPhoneCode(String phone) {
        if (phone == null) {
            view.showToast("手机号码不能为空");
            return;
        }
        if (phone.equals("")) {
            view.showToast("手机号码不能为空");
            return;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            view.showToast("手机号码不合法");
            return;
        }
        UserSession.clearAuthorization();
        // Unlike the other requests, there is no loading indicator here, so the callbacks only
        // toast.
        model.checkCode(phone, new DataCallback<ValidateResponse>() {

            @Override
            public void onDataLoaded(String infoMsg, ValidateResponse validateResponse) {
                view.showToast(infoMsg);
                timer = new Timer();
                // sends the remaining seconds to the handler once per second
                timer.schedule(new TimerTask() {
                    int countdown = 60;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        // Sends 60, 59, 58 and onward, one per second after a one-second delay.
                        // The task does not stop itself.
                        msg.what = countdown--;
                        handler.sendMessage(msg);
                    }
                }, 1000, 1000);
            }

            @Override
            public void onError(String infoMsg) {
                view.showToast(infoMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                view.showToast(warningMsg);
            }
        });
    }

    /**
     * Takes no input checks. The SMS code is sent through DataUtil.encryptPassword, while
     * phoneNumber is not used in the request.
     */
    public void bindPhoneNumber(String smsCode, final int action, String phoneNumber) {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.requestDataWithParams(UserSession.getUserId(), DataUtil.encryptPassword(smsCode), "1", new DataCallback<BaseResponseData>() {
            @Override
            public void onDataLoaded(String infoMsg, BaseResponseData bindPhoneResponse) {
                view.hideLoading();
                // Only action 0 changes the status view on success. Other actions just hide the
                // loading state, without a toast.
                if (action == 0) {
                    view.showStatusContent();
                }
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
