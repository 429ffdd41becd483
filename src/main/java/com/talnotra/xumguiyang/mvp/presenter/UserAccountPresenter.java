package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.MyAccountResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.UserAccountApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：用户信息、我的奖金和登录状态
 */
public class UserAccountPresenter implements UserAccountApi {
    @Override
    public void queryLogin(int userId, DataCallback<LoginResponse> callback) {
        RetrofitUtil.initAPIService().getUser(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), callback));
    }

    @Override
    public void queryAccount(int userId, DataCallback<MyAccountResponse> callback) {
        RetrofitUtil.initAPIService().getMyAccount(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), callback));
    }

    /**
     * 1已登录 0未登录
     */
    @Override
    public int getLoginState() {
        return UserSession.isLogin() ? 1 : 0;
    }
}
