package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.DataSubmitApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 领取任务（抢单）：任务 id、用户 id、所在地址和经纬度
 */

public class GrabTaskPresenter implements DataSubmitApi {
    @Override
    public void submitData(int awardId, int userId, String address, String lon, String lat, DataCallback<BaseResponseData> callback) {
        RetrofitUtil.initAPIService().getTask(awardId, userId, address, lon, lat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponseData>(MyApplication.a().getApplicationContext(), callback));
    }
}
