package com.talnotra.xumguiyang.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用的Application：全局实例、图片加载初始化、微信API
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        wxApi = WXAPIFactory.createWXAPI(this, null);
    }

    public static MyApplication a() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
