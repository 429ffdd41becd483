/*
 * Requests a password reset by POSTing the user name, verification code and new password to one of
 * two server paths. The boolean given to getInstance sets mType, and getMethod picks the path from
 * it. rettievePwd builds the body with createEntity and starts HttpIntentService through an
 * Intent. The shared instance's mType is overwritten on every getInstance call, so the type in
 * effect is the one from the latest call.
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
 * 找回密码
 */
public class RetrievePwdApi extends BaseHttpRestAPI {
	/** 单例 */
	private static RetrievePwdApi mInstance;
	/**
	 * This field hides the base class's mContext of the same name. The constructor fills it, and
	 * rettievePwd starts the service with it.
	 */
	private Context mContext;
	 /**true为找回登录密码 false为找回支付密码*/
	private boolean mType=false;
	// --------------------------------- 功能函数 ---------------------------------
	public RetrievePwdApi(Context context,boolean type) {
	    super(context);
	    mContext = context;
	    this.mType=type;
	}
	/**
	 * 单例化
	 * @param context
	 * @return
	 */
	public static RetrievePwdApi getInstance(Context context,boolean type){
		// The first call creates the instance; every call sets mType to the requested type.
		if(mInstance == null && context != null){
			mInstance = new RetrievePwdApi(context,type);
		}
		if(mInstance != null){
			mInstance.mType = type;
		}
		return mInstance;
	}
	/**
	 *  找回密码
	 * @param username 用户名
	 * @param validate 验证码
	 * @param password 新密码
	 * @param callback 回调对象
	 */
	public void rettievePwd(String username,String validate,String password,int callback){
	    // Only null is rejected here. An empty name passes and is then left out of the body by
	    // createEntity.
	    if(username == null){
	    	return;
	    }
	    List<String> extra_routes = new ArrayList<String>();
	    
	    String entity = createEntity(username,validate,password);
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
		// true selects the login password reset path, and false selects the pay password path.
		return mType ? "/mobile/retrievepassword" : "/mobile/retrievepaypassword";
	}
	/**
	 * 设置参数
	 * @return
	 */
	private String createEntity(String username,String validate,String password){
	    // Each non-empty value is written as key=value. For ("u", "1234", "pw") the body is
	    // username=u&validate=1234&password=pw.
	    StringBuffer buf = new StringBuffer();
	    if(!TextUtils.isEmpty(username)){
	        buf.append("username");
	    	buf.append("=");
	    	buf.append(username);
	    }
	    if(!TextUtils.isEmpty(validate)){
	    	buf.append("&");
	        buf.append("validate");
	    	buf.append("=");
	    	buf.append(validate);
	    }
	    if(!TextUtils.isEmpty(password)){
	    	buf.append("&");
	        buf.append("password");
	    	buf.append("=");
	    	buf.append(password);
	    }
	    
		return buf.toString();
	};
	
}
