package com.talnotra.xumguiyang.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talnotra.xumguiyang.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * 应用的Application：全局实例、图片加载初始化、微信API、定位；
 * 设置 server_address 不为空时，所有网络请求都经由该地址的服务器。
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static IWXAPI wxApi;
    private LocationClient locationClient;
    private BDLocationListener locationListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        wxApi = WXAPIFactory.createWXAPI(this, null);
        routeThrough(getString(R.string.server_address));
    }

    /** Sends every request of the app to the server at "host:port" (none when the setting is empty). */
    private static void routeThrough(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        String[] hostPort = address.split(":");
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    public void initLocation(Context context, boolean openGps) {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(openGps);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        locationClient.setLocOption(option);
    }

    public void initLocationClient(Context context, boolean openGps) {
        initLocation(context, openGps);
    }

    public void startLocation(Context context, boolean openGps) {
        initLocation(context, openGps);
        locationClient.stop();
        locationClient.start();
    }

    public void startLocation(BDLocationListener listener) {
        startLocation(listener, true);
    }

    /** Starts locating for the listener; replace drops the listener registered before. */
    public void startLocation(BDLocationListener listener, boolean replace) {
        addLocationListener(listener, replace);
        locationClient.stop();
        locationClient.start();
    }

    public void addLocationListener(BDLocationListener listener, boolean replace) {
        if (locationClient == null) {
            initLocation(this, true);
        }
        if (replace && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        locationListener = listener;
        locationClient.registerLocationListener(listener);
    }

    public void requestLocation(BDLocationListener listener, boolean replace) {
        addLocationListener(listener, replace);
        if (locationClient.requestLocation() != 0) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    public void releaseLocation() {
        stopLocation();
        locationClient = null;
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
