package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 *  个人头像修改
 */
public class UpdateUserImgApi extends BaseHttpRestAPI {
    /** 单例 */
    private static UpdateUserImgApi mInstance;
    private Context mContext;
    
    /**
     * 单例化
     * @param context
     * @return
     */
    public static UpdateUserImgApi getInstance(Context context) {
    	// If no instance exists yet and the context is null, this returns null.
    	if (mInstance == null && context != null) {
    		mInstance = new UpdateUserImgApi(context);
    	}
    	return mInstance;
    }
    // --------------------------------- 功能函数 ---------------------------------
    private UpdateUserImgApi(Context context) {
    	super(context);
    	this.mContext = context;
    }
    
    /**
     * 修改用户头像
     * @param userid 用户ID
     * @param username 用户名
     * @param filename 文件名
     * @param mark 标记
     * @param img_url 头像文件路径
     * @param callback 回调对象
     */
    public void updateUserImg(long userid,String username,String filename,Boolean mark,String img_url,int callback){
   
    	List<String> extra_routes = new ArrayList<String>();
    	String entity = createEntity(userid,username,filename,mark,img_url);
    	
    	if(entity != null){
    		Intent intent = new Intent(mContext, HttpIntentService.class);
    		intent.putExtra("http_broadcast_original_callback", callback);
    		
    		String url = createUrl(extra_routes);
    		intent.putExtra("http_url", url);
    		// POSTEX, not POST, is the method string the service receives here, as it is in
    		// UploadHeaderApi.
    		intent.putExtra("http_method", "POSTEX");
    		intent.putExtra("http_put_extra", entity);
    		intent.putExtra("http_response_type", "http_response_type_json");
    		
    		mContext.startService(intent);
    	}
    }
    /**
     * 设置URL
     */
    @Override
    protected String getMethod() {
    	return "/mobile/updateUserImg";
    }
    /**
     * 设置参数
     * @return
     */
    private String createEntity(long userid,String username,String filename,Boolean mark,String img_url){
    	StringBuffer buf = new StringBuffer();
    	if (userid>0){
			buf.append("userid");
			buf.append("=");
			buf.append(userid);
		}
    	
    	// A null or empty path leaves the file pair out, so only the id is sent.
    	if(!TextUtils.isEmpty(img_url)){
    		buf.append("&");
    		buf.append("file://");
    		buf.append("uploadFile");
    		buf.append("=");
    		buf.append(img_url);
    	}
    	return buf.toString();
    };
}
