package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.CommonListByIdApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 待抢的核实任务列表（按起止序号分页）
 */

public class TaskListPresenter implements CommonListByIdApi {
    @Override
    public void queryList(int beginIndex, int endIndex, ListCallback<CommonListResponse> callback) {
        RetrofitUtil.initAPIService().geTaskList(beginIndex, endIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<CommonListResponse>(MyApplication.a().getApplicationContext(), callback));
    }
}
