package com.talnotra.xumguiyang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginWXResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信回调（微信SDK按包名启动 wxapi.WXEntryActivity）：授权登录拿到 code 后换取 access_token，
 * 再以 LoginWXResponse 打开登录页完成微信登录；分享等其他回调直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApplication.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        RetrofitUtil.initAPIService2().getWeiXinAccessToken(getString(R.string.wechat_app_id),
                getString(R.string.wechat_app_secret), ((SendAuth.Resp) resp).code, "authorization_code")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<LoginWXResponse>() {
                    @Override
                    public void accept(LoginWXResponse response) {
                        if (response.getOpenid() == null) {
                            ToastUtil.showToast("微信授权失败");
                        } else {
                            Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                            intent.putExtra("LoginWXResponse", response);
                            startActivity(intent);
                        }
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastUtil.showToast("服务器异常，请稍后再试！");
                        finish();
                    }
                });
    }
}
