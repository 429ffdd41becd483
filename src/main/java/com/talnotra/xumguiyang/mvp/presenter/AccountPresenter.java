/*
 * Sends two requests through the shared Retrofit service and hands each result to the caller's
 * DataCallback. One request submits a set of account and payment fields, and the other sends a
 * phone number. Both build the same RxJava chain: the request runs on the io scheduler, results
 * are observed on the Android main thread, and a BaseObserver built with the application context
 * forwards success, error and warning unchanged. The class keeps no state.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.RegisterResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.RegisterApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter implements RegisterApi {


    @Override
    public void register(String pwd, String accont, String bankFlag, String cardId, String bankId, int userId,
                         String userName, String payeeUserId, DataCallback<RegisterResponse> callback) {
        // The arguments go to setRegiser in that method's own order, with account and bankFlag
        // before the password, not in this method's parameter order. Any change to either
        // signature must keep the two aligned.
        RetrofitUtil.initAPIService()
                .setRegiser(accont, bankFlag, pwd, cardId, bankId, userId, userName, payeeUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(), new DataCallback<RegisterResponse>() {
                    @Override
                    public void onDataLoaded(String msg, RegisterResponse data) {
                        callback.onDataLoaded(msg, data);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void onWarning(String msg) {
                        callback.onWarning(msg);
                    }
                }));
    }

    @Override
    public void validate(String phone, DataCallback<ValidateResponse> callback) {
        RetrofitUtil.initAPIService()
                .getValidate(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<ValidateResponse>() {
                            @Override
                            public void onDataLoaded(String msg, ValidateResponse data) {
                                callback.onDataLoaded(msg, data);
                            }

                            @Override
                            public void onError(String msg) {
                                callback.onError(msg);
                            }

                            @Override
                            public void onWarning(String msg) {
                                callback.onWarning(msg);
                            }
                        }));
    }
}
