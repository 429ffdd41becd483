package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.LoginWXInforResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.WeChatLoginApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号密码登录、微信用户信息及微信登录的处理类
 */
public class WeChatLoginPresenter implements WeChatLoginApi {
    @Override
    public void loginByAccount(String username, String password, String channelid, int flag,
                               String version, String isnewedition, DataCallback<LoginResponse> callback) {
        RetrofitUtil.initAPIService().getLogin(username, password, channelid, flag, version, isnewedition)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), callback));
    }

    @Override
    public void loginByWeChat(String openid, String accessToken, final DataCallback<LoginWXInforResponse> callback) {
        // 微信接口的回答没有returnFlag外壳，没有unionid即授权无效
        RetrofitUtil.initAPIService2().getWeiXinUserinfo(openid, accessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<LoginWXInforResponse>() {
                    @Override
                    public void accept(LoginWXInforResponse data) {
                        if (data.getUnionid() == null) {
                            callback.onError("微信授权失败");
                        } else {
                            callback.onDataLoaded("", data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        callback.onWarning("服务器异常，请稍后再试！");
                    }
                });
    }

    @Override
    public void loginWithCode(String nickname, String sex, String headimgurl, String unionid, int type,
                              String channelid, int flag, String version, DataCallback<LoginResponse> callback) {
        RetrofitUtil.initAPIService().setWXDataToServer(nickname, sex, headimgurl, unionid, type, channelid, flag, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), callback));
    }
}
