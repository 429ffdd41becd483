/*
 * Wraps six card-binding and pay-password requests of the shared Retrofit service, each reported
 * to the caller through a DataCallback. Every method builds the same chain: subscribe on the io
 * scheduler, observe on the Android main thread, and subscribe with a BaseObserver. That observer
 * is given the application context and an inner callback that forwards onDataLoaded, onError and
 * onWarning unchanged. checkBindingByType and checkBinding both call the setBankCardCheck
 * endpoint. The class keeps no fields, so calls do not depend on one another's order.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CheckBindringResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.BindingApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BankCardPresenter implements BindingApi {

    /**
     * Passes the idNumber string as setBankCardCheck's second argument and cardType as its third.
     * These are the same slots that checkBinding fills from bddingId and type.
     */
    @Override
    public void checkBindingByType(int userId, String idNumber, int cardType, DataCallback<CheckBindringResponse> callback) {
        RetrofitUtil.initAPIService()
                .setBankCardCheck(userId, idNumber, cardType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<CheckBindringResponse>() {
                            // The anonymous callback adds no handling of its own; the caller
                            // receives exactly the outcome BaseObserver reports.
                            @Override
                            public void onDataLoaded(String msg, CheckBindringResponse data) {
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

    /**
     * Sends bindingId and then userId to setBankCardWithdrawals. The reply is typed as the plain
     * BaseResponseData rather than a dedicated bean.
     */
    @Override
    public void deleteBinding(int bindingId, int userId, DataCallback<BaseResponseData> callback) {
        RetrofitUtil.initAPIService()
                .setBankCardWithdrawals(bindingId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<BaseResponseData>() {
                            @Override
                            public void onDataLoaded(String msg, BaseResponseData data) {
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

    /**
     * Same shape as deleteBinding, with the same two ids in the same order, but routed to
     * setWeChatiWidrawals. The two methods differ only in the endpoint they reach.
     */
    @Override
    public void unbind(int bindingId, int userId, DataCallback<BaseResponseData> callback) {
        RetrofitUtil.initAPIService()
                .setWeChatiWidrawals(bindingId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<BaseResponseData>() {
                            @Override
                            public void onDataLoaded(String msg, BaseResponseData data) {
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

    /**
     * Forwards userId, the binding id string and the playPwd text to setVerificationPlayPassword
     * as given. Nothing here checks the password before it is sent.
     */
    @Override
    public void requestDataWithParams(int userId, String binddingId, String playPwd, DataCallback<BaseResponseData> callback) {
        RetrofitUtil.initAPIService()
                .setVerificationPlayPassword(userId, binddingId, playPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<BaseResponseData>() {
                            @Override
                            public void onDataLoaded(String msg, BaseResponseData data) {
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

    /**
     * Needs only the user id. It calls setPlayPwdCheck and reports through the same three callback
     * paths as the other methods.
     */
    @Override
    public void requestData(int userId, DataCallback<BaseResponseData> callback) {
        RetrofitUtil.initAPIService()
                .setPlayPwdCheck(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<BaseResponseData>() {
                            @Override
                            public void onDataLoaded(String msg, BaseResponseData data) {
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

    /**
     * Takes type before the binding id, then swaps them when calling setBankCardCheck. For userId
     * 7, type 1 and bddingId "42", the request carries (7, "42", 1), identical to
     * checkBindingByType(7, "42", 1).
     */
    @Override
    public void checkBinding(int userId, int type, String bddingId, DataCallback<CheckBindringResponse> callback) {
        RetrofitUtil.initAPIService()
                .setBankCardCheck(userId, bddingId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<CheckBindringResponse>() {
                            @Override
                            public void onDataLoaded(String msg, CheckBindringResponse data) {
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
