/*
 * Sends a profile change to the server. It packs the set fields of a UserModel into a form-style
 * body, then starts HttpIntentService with an Intent that carries the URL, a POSTEX method tag,
 * the body and the caller's flag. getIns keeps one shared instance, and changeUser calls
 * createEntity before building the Intent.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class UserInfoApi extends BaseHttpRestAPI {

    private static UserInfoApi mInstance;
    private Context mcontext;

    private UserInfoApi(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 获取唯一实例
     * @param context
     * @return
     */
    public static UserInfoApi getIns(Context context){
        // The first call with a non-null context creates the instance. Later calls return that
        // instance and ignore their own context, and a call with null before any instance exists
        // returns null.
        if( mInstance == null && context != null){
            mInstance = new UserInfoApi(context);
        }

        return mInstance;
    }

    /**
     * 变更个人信息
     * @param user
     * @param flag
     */
    public void changeUser(UserModel user,int flag){

        // A null user sends nothing and the method returns without notice.
        if(user == null){
            return;
        }

        // The list stays empty, so createUrl receives no parameters.
        List<String>params = new ArrayList<String>();
        // 创建实体
        String entity = createEntity(user);
        // createEntity always builds a string rather than null, so a user with no fields set still
        // sends a request whose body is the empty string.
        if(entity != null){
            //启动服务发送请求
            Intent intent = new Intent(mContext, HttpIntentService.class);
            // The caller's flag travels in the Intent under the callback extra, unchanged.
            intent.putExtra("http_broadcast_original_callback", flag);

            // create url
            String url = createUrl(params);
            intent.putExtra("http_url", url);
            //POSTEX方法请求
            intent.putExtra("http_method", "POSTEX");
            // The entity string is stored as the body extra, and JSON is named as the response
            // type.
            intent.putExtra("http_put_extra", entity);
            intent.putExtra("http_response_type", "http_response_type_json");
            mContext.startService(intent);
        }
    }

    /**
     * 创建实体
     * @param user
     * @return
     */
    private String createEntity(UserModel user){
        // Each field is appended only when set and is preceded by '&', so any non-empty result
        // starts with '&'. For example, nickname "Li" with city 5 gives "&nickname=Li&cityid=5",
        // and a user with nothing set gives "".
        StringBuffer stringBuf = new StringBuffer();

        if (user.getNickname() != null && user.getNickname().length() > 0) {
            stringBuf.append("&");
            stringBuf.append("nickname");
            stringBuf.append("=");
            stringBuf.append(user.getNickname());
        }
        if (user.getPhone() != null && user.getPhone().length() > 0) {
            stringBuf.append("&");
            stringBuf.append("phone");
            stringBuf.append("=");
            stringBuf.append(user.getPhone());
        }
        if (user.getRealname() != null && user.getRealname().length() > 0) {
            stringBuf.append("&");
            stringBuf.append("realname");
            stringBuf.append("=");
            stringBuf.append(user.getRealname());
        }
        if (user.getAddress() != null && user.getAddress().length() > 0) {
            stringBuf.append("&");
            stringBuf.append("address");
            stringBuf.append("=");
            stringBuf.append(user.getAddress());
        }
        if (user.getEmail() != null && user.getEmail().length() > 0) {
            stringBuf.append("&");
            stringBuf.append("email");
            stringBuf.append("=");
            stringBuf.append(user.getEmail());
        }
        // City is numeric, so 0 or a negative id counts as unset and is left out.
        if (user.getCity() > 0L) {
            stringBuf.append("&");
            stringBuf.append("cityid");
            stringBuf.append("=");
            stringBuf.append(user.getCity());
        }

        return stringBuf.toString();
    }
    /**
     * Supplies the REST method name that the base class asks for through this override.
     */
    @Override
    protected String getMethod() {
        return "user/info";
    }
}
