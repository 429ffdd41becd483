/*
 * Asks the server for a verification code for a phone number. getInstance keeps one shared
 * instance. getValidate builds a "phone=..." body with createEntity and starts HttpIntentService
 * with the URL, a POST tag, that body and the caller's flag in the Intent.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码接口
 */
public class ValidateApi extends BaseHttpRestAPI {

    public static final int HTTP_REST_REGISTER_RESULT_SUCCESS = 0;

    private static ValidateApi mInstance;
    private Context mContext;

    /**
     * 构造方法
     * @param context
     */
    public ValidateApi(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 获取唯一实例
     * @param context
     * @return
     */
    public static ValidateApi getInstance(Context context) {
        // Only the first non-null context is kept, and later calls return the same object whatever
        // they pass.
        if (mInstance == null && context != null){
            mInstance = new ValidateApi(context);
        }
        return mInstance;
    }

    /**
     * 获取rest服务方法名
     * @return rest服务方法名
     */
    @Override
    protected String getMethod() {
        return "/mobile/getValidate";
    }

    /**
     * 获取验证码
     * @param phone 电话号码
     */
    public void getValidate(String phone, int flag){

        // Only null is rejected here, so an empty phone still goes on and is sent with an empty
        // body.
        if(phone == null){
            return;
        }

        // createUrl receives an empty parameter list.
        List<String>params = new ArrayList<String>();
        // 创建实体
        String entity = createEntity(phone);
        if(entity != null){
            //启动服务发送请求
            Intent intent = new Intent(mContext, HttpIntentService.class);
            // The flag rides in the Intent under the callback extra, as in the other API classes.
            intent.putExtra("http_broadcast_original_callback", flag);

            // create url
            String url = createUrl(params);
            intent.putExtra("http_url", url);
            //post方法请求
            intent.putExtra("http_method", "POST");
            intent.putExtra("http_put_extra", entity);
            intent.putExtra("http_response_type", "http_response_type_json");
            mContext.startService(intent);
        }
    }

    /**
     * 创建实体
     * @param  phone 电话号码
     * @return 实体对象
     */
    private String createEntity(String phone){
        // For "12345" the body is "phone=12345", with no leading '&'. An empty phone gives "".
        StringBuffer stringBuffer = new StringBuffer();

        if (!TextUtils.isEmpty(phone)) {
            stringBuffer.append("phone");
            stringBuffer.append("=");
            stringBuffer.append(phone);
        }
        return stringBuffer.toString();
    }
}
