/*
 * Binds a bank card in two steps. First sendValidateCode checks the phone number and asks
 * ValidateApi for an SMS code. On success it starts a Timer that posts a falling countdown to the
 * Handler the caller supplies. Then bindBankCard sends the card number and that code. Every
 * outcome goes back to BankCardView2 as a toast plus a change to the loading state. Only a
 * successful bind calls onBindSuccess. bindBankCard sets the session authorization to userId:token
 * before its request, while sendValidateCode clears it first.
 */
package com.talnotra.xumguiyang.mvp.presenter2;

import android.os.Handler;
import android.os.Message;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.PhoneValidator;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.presenter.BankCardPresenter2;
import com.talnotra.xumguiyang.mvp.contract.ValidateApi;
import com.talnotra.xumguiyang.mvp.view.BankCardView2;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import java.util.Timer;
import java.util.TimerTask;

public class BankCardPresenter {
    private BankCardView2 view;
    private ValidateApi model;
    private Handler handler;
    /**
     * Public so the owning screen can reach and cancel the countdown. It stays null until the
     * first successful code request, and each later success replaces it with a new Timer.
     */
    public Timer timer;

    public BankCardPresenter(BankCardView2 bankCardView, Handler handler) {
        this.view = bankCardView;
        // The model is created here rather than passed in, so every presenter instance talks to
        // its own BankCardPresenter2.
        this.model = new BankCardPresenter2();
        this.handler = handler;
    }

    /**
     * The null and empty checks are separate but show the same fixed prompt. The loading state
     * appears only once both inputs pass.
     */
    public void bindBankCard(String bankNumber, String smsCode) {
        if (bankNumber == null) {
            view.showToast("请输入需要绑定的银行卡号");
            return;
        }
        if (bankNumber.equals("")) {
            view.showToast("请输入需要绑定的银行卡号");
            return;
        }
        if (smsCode == null) {
            view.showToast("请输入验证码");
            return;
        }
        if (smsCode.equals("")) {
            view.showToast("请输入验证码");
            return;
        }
        view.showLoading();
        // The authorization is built from the user id and the token joined by a colon. For
        // example, user 42 with token abc gives "42:abc".
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // The token is sent alongside the authorization, and the second argument is always 0 here.
        // Every outcome hides the loading state, but only onDataLoaded reports success to the
        // view.
        model.sendCode(UserSession.getToken(), 0, bankNumber, smsCode, new DataCallback<BaseResponseData>() {
            @Override
            public void onDataLoaded(String infoMsg, BaseResponseData bindCardResponse) {
                view.showToast(infoMsg);
                view.hideLoading();
                view.onBindSuccess();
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

    /**
     * Returns exactly what PhoneValidator.isPhoneNumber returns.
     */
    public boolean isValid(String phoneNumber) {
        if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
            return false;
        }
        return true;
    }

    public void sendValidateCode(String phone) {
        if (phone == null) {
            // Empty and invalid numbers use hint texts supplied by the view, not fixed strings.
            view.showToast(view.getPhoneEmptyHint());
            return;
        }
        if (phone.equals("")) {
            view.showToast(view.getPhoneEmptyHint());
            return;
        }
        if (!isValid(phone)) {
            view.showToast(view.getPhoneInvalidHint());
            return;
        }
        view.showLoading();
        // The code request is sent after the session authorization is cleared, unlike
        // bindBankCard, which sets it.
        UserSession.clearAuthorization();
        model.validate(phone, new DataCallback<ValidateResponse>() {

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
                        // The value is read before it is decremented. The first message, one
                        // second after success, carries 60, then 59, and so on. The task does not
                        // stop itself; the public timer field is the handle for cancelling it.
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
            public void onWarning(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
            }
        });
    }
}
