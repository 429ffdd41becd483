/*
 * Loads one page of RewardListResponse records for a user and a type string and delivers them
 * through a ListCallback. The request runs on the io scheduler and results are observed on the
 * main thread. A BaseListObserver with the application context relays list, error, warning and
 * empty outcomes unchanged.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.RewardListApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 收益记录
 */

public class CashListPresenter implements RewardListApi {

    @Override
    public void queryRewards(int pageIndex, int pageSize, int userId, String type, final ListCallback<RewardListResponse> callback) {
        // getMyCashList takes the page size before the page index, the reverse of this method's
        // parameters. For pageIndex 2 and pageSize 20, the call is getMyCashList(userId, 20, 2,
        // type).
        RetrofitUtil.initAPIService()
                .getMyCashList(userId, pageSize, pageIndex, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new ListCallback<RewardListResponse>() {
                            @Override
                            public void onListLoaded(String msg, List<RewardListResponse> rewardListResponse) {
                                callback.onListLoaded(msg, rewardListResponse);
                            }

                            @Override
                            public void onError(String msg) {
                                callback.onError(msg);
                            }

                            @Override
                            public void onWarning(String msg) {
                                callback.onWarning(msg);
                            }

                            @Override
                            public void onEmpty(String msg) {
                                callback.onEmpty(msg);
                            }
                        }));
    }
}
