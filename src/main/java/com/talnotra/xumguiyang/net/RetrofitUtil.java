/*
 * Builds and caches two Retrofit-backed APIService instances plus a shared Gson. initAPIService
 * targets the main backend: every request passes the header interceptor, then the logging
 * interceptor, and its JSON goes through the Gson from buildGson with its registered numeric
 * adapters. initAPIService2 targets a second host over HTTPS or HTTP, with plain Gson conversion
 * and no extra headers. Both log bodies only in debug builds and send each log line through
 * filterJson. All three objects are built on the first call and then reused, so later changes to
 * settings do not rebuild them.
 */
package com.talnotra.xumguiyang.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnotra.xumguiyang.BuildConfig;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.gson.DoubleTypeAdapter;
import com.talnotra.xumguiyang.common.gson.IntegerTypeAdapter;
import com.talnotra.xumguiyang.common.gson.LongTypeAdapter;
import com.talnotra.xumguiyang.common.gson.NullableTypeAdapterFactory;
import com.talnotra.xumguiyang.common.converter.GsonConverterFactory2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>描述：Retrofit工具类  </p>
 * <p>自定义GsonConverterFactory解析</p>
 */
public class RetrofitUtil {
    private static final int DEFAULT_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 20;
    /**
     * Filled lazily by initAPIService and initAPIService2; once non-null, each is returned as is
     * for the rest of the process.
     */
    private static APIService SERVICE, SERVICE_WX;
    private static Gson gson;

    public static APIService initAPIService() {

        if (SERVICE == null) {
            //日志拦截器
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    filterJson(message);
                }
            }).setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // The logger is a network interceptor, so it runs after the application interceptor
            // below and its output includes the Authorization header added there.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(logger)
                    .addInterceptor(new Interceptor() {   //请求拦截器
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request oldRequest = chain.request();
                            HttpUrl httpUrl = oldRequest.url().newBuilder().addQueryParameter("token", "00").build();

                            // UserSession.getAuthorization() is read on every request rather than
                            // once at build time, so a changed value takes effect without
                            // recreating SERVICE.
                            Request request = oldRequest.newBuilder()
                                    .addHeader("Authorization", UserSession.getAuthorization())
                                    .method(oldRequest.method(), oldRequest.body())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
            // Bodies are converted with the cached Gson from buildGson, so its numeric adapters
            // and null handling apply to this service.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.88/bxp/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory2.create(buildGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            SERVICE = retrofit.create(APIService.class);
        }
        return SERVICE;
    }

    /**
     * Differs from initAPIService in three ways: there is no Authorization header, only the
     * connect timeout is set (read and write keep OkHttp's defaults), and it uses the stock
     * GsonConverterFactory with a default Gson, so the adapters from buildGson do not apply here.
     */
    public static APIService initAPIService2() {
        if (SERVICE_WX == null) {
            //日志拦截器
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    filterJson(message);
                }
            }).setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(logger)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    // With the server_address setting every request goes through that server as a plain
                    // HTTP proxy, which cannot tunnel TLS: the same address is then asked over http.
                    .baseUrl((TextUtils.isEmpty(MyApplication.getContext().getString(R.string.server_address)) ? "https" : "http")
                            + "://api.weixin.qq.com/sns/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            SERVICE_WX = retrofit.create(APIService.class);
        }
        return SERVICE_WX;
    }

    /**
     * Returns one Gson for the whole process, created on the first call. Adapters are registered
     * for both boxed and primitive int, double and long, so fields of either kind use them;
     * serializeNulls makes null fields appear as JSON null when writing.
     */
    public static Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .serializeNulls()
                    .registerTypeAdapterFactory(new NullableTypeAdapterFactory<>())
                    .create();
        }
        return gson;
    }
    /**
     * Writes one HTTP log line to Logcat at info level. Messages of up to 4000 characters go out
     * whole under the tag HttpLogJson; longer ones are cut into 3000-character slices tagged with
     * their start offset. For example, a 7000-character body logs as HttpLogJson0 (0-3000),
     * HttpLogJson3000 (3000-6000) and HttpLogJson6000 (6000-7000).
     */
    private static void filterJson(String message) {
        if (message.length() > 4000) {
            for (int i = 0; i < message.length(); i += 3000) {
                // The last slice is shorter, so it is cut at message.length() to avoid running
                // past the end.
                if (i + 3000 < message.length()) {
                    Log.i("HttpLogJson" + i, message.substring(i, i + 3000));
                } else {
                    Log.i("HttpLogJson" + i, message.substring(i, message.length()));
                }
            }
        } else {
            Log.i("HttpLogJson", message);
        }
    }
}
