/*
 * Fetches the list of bank cards for a user id given as a string and passes it to a ListCallback.
 * The request runs on the io scheduler and results are observed on the main thread. A
 * BaseListObserver built with the application context relays onListLoaded, onError, onWarning and
 * onEmpty unchanged.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.BindingBankCardListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.BankCardListApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BindingBankCardPresenter implements BankCardListApi {
    @Override
    public void queryBankCards(String userId, ListCallback<BindingBankCardListResponse> callback) {
        RetrofitUtil.initAPIService().getMyBankCard(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<>(MyApplication.getInstance().getApplicationContext(), new ListCallback<BindingBankCardListResponse>() {
                    @Override
                    public void onListLoaded(String msg, List<BindingBankCardListResponse> data) {
                        callback.onListLoaded(msg, data);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void onWarning(String msg) {
                        callback.onWarning(msg);
                    }

                    // The list observer has a fourth outcome, onEmpty, which the caller also
                    // receives. A ListCallback implementer therefore handles four cases rather
                    // than DataCallback's three.
                    @Override
                    public void onEmpty(String msg) {
                        callback.onEmpty(msg);
                    }
                }));
    }
}
