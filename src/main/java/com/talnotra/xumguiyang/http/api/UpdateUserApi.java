/*
 * Updates a user's profile by POSTing the fields that hold values. updateUser passes its arguments
 * to createEntity, which writes only positive ids and non-empty strings. It then starts
 * HttpIntentService with the URL, method and body in an Intent. The shared instance is made from
 * the first non-null context.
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
 * 修改用户信息
 */
public class UpdateUserApi extends BaseHttpRestAPI {
	/** 单例 */
	private static UpdateUserApi mInstance;
	/**
	 * This field hides the base class's mContext, and updateUser starts the service with it.
	 */
	private Context mContext;

	// --------------------------------- 功能函数 ---------------------------------
	private UpdateUserApi(Context context) {
	    super(context);
	    mContext = context;
	}
	/**
	 * 单例化
	 * @param context
	 * @return
	 */
	public static UpdateUserApi getInstance(Context context){
		if(mInstance == null && context != null){
			mInstance = new UpdateUserApi(context);
		}
		return mInstance;
	}
	/**
	 *  修改用户信息
	 * @param username 用户名
	 * @param userid 用户ID
	 * @param email 邮箱
	 * @param comefrom 住址
	 * @param realname 昵称
	 * @param gender 性别
	 * @param moble 手机
	 * @param callback 回调对象
	 */
	public void updateUser(String username,long userid,String email,String comefrom,String realname,Boolean gender,String moble,int callback){
	   
	    // There is no guard, so a request is started even when every field is empty.
	    List<String> extra_routes = new ArrayList<String>();
	    
	    String entity = createEntity(username,userid,email,comefrom,realname,gender,moble);
	    
	    if(entity != null){
	    	Intent intent = new Intent(mContext, HttpIntentService.class);
	    	intent.putExtra("http_broadcast_original_callback", callback);
	    	
	    	String url = createUrl(extra_routes);
	    	intent.putExtra("http_url", url);
	    	intent.putExtra("http_method", "POST");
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
		return "/mobile/user_update";
	}
	/**
	 * 设置参数
	 * @return
	 */
	private String createEntity(String username,long userid,String email,String comefrom,String realname,Boolean gender,String moble){
	    StringBuffer buf = new StringBuffer();
	    if(userid > 0){
	        buf.append("userId");
	    	buf.append("=");
	    	buf.append(userid);
	    }
	    // TextUtils.isEmpty skips both null and empty strings, here and in the checks below.
	    if(!TextUtils.isEmpty(email)){
	    	buf.append("&");
	        buf.append("email");
	    	buf.append("=");
	    	buf.append(email);
	    }
	    if(!TextUtils.isEmpty(comefrom)){
	    	buf.append("&");
	        // The comefrom argument is sent under the key address, and realname below is sent
	        // under nickname.
	        buf.append("address");
	    	buf.append("=");
	    	buf.append(comefrom);
	    }
	    if(!TextUtils.isEmpty(realname)){
	    	buf.append("&");
	        buf.append("nickname");
    		buf.append("=");
    		buf.append(realname);
	    }
	    // The Boolean is written as true or false. User 5, email "e" and gender TRUE give
	    // userId=5&email=e&sex=true.
	    if(gender != null){
	    	buf.append("&");
	        buf.append("sex");
    		buf.append("=");
    		buf.append(gender);
	    }
		return buf.toString();
	};
	
}
