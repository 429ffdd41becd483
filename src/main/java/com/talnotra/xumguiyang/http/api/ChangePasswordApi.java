/*
 * Sends a request to change either the login password or the payment password of a user, chosen by
 * the boolean given to getInstance or the constructor. ChangePassword builds a form-style body
 * from the user id and the two passwords. It puts that body, with a URL from the base class's
 * createUrl, into an Intent and starts HttpIntentService, so the call returns before any reply.
 * The single shared instance keeps mType, and getMethod picks its path from that flag, so the type
 * from the latest getInstance call applies to the next request.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordApi extends BaseHttpRestAPI{
	private static ChangePasswordApi mInstance;
	private Context mContext;
	/**
	 * true selects the login-password path in getMethod and false the payment-password path;
	 * getInstance overwrites it on the shared instance.
	 */
	private boolean mType;
	public ChangePasswordApi(Context context,boolean type) {
		super(context);
		mContext = context;
		mType = type;
	}
	
	/**
	 * the single instance
	 * @param context
	 * @return
	 */
	public static ChangePasswordApi getInstance(Context context,boolean type){
		// With no instance yet and a null context this returns null, and a later call with a
		// context creates the instance. An existing instance keeps its first context and only has
		// its type replaced.
		if(mInstance == null && context != null){
			mInstance = new ChangePasswordApi(context,type);
		} else if (mInstance != null) {
			mInstance.mType = type;
		}
		return mInstance;
	}
	
	public void ChangePassword(long userID,String newpassword,String oldpassword,int broadcastFilter){
		
		List<String> listUrl = new ArrayList<String>();
		
		// The URL list handed to createUrl below stays empty. broadcastFilter travels to the
		// service under http_broadcast_original_callback.
		String entity = createEntity(userID,newpassword,oldpassword);
		if(entity != null){
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra("http_broadcast_original_callback", broadcastFilter);
			String url = createUrl(listUrl);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method", "POST");
			intent.putExtra("http_put_extra", entity);
			intent.putExtra("http_response_type", "http_response_type_json");
			//we use the same intent service to get this json request
			mContext.startService(intent);
		}
	}

	@Override
	protected String getMethod() {
		// true: login password, false: payment password
		if(mType)
		{
			return "mobile/change_password";
		}
		else 
		{
			return "mobile/change_paypassword";
		}
	}
	
	/**
	 * A pair is added only when its value is set: a positive id or a non-empty password. For
	 * example, id 42 with new password abc and old password xyz gives
	 * userID=42&newpassword=abc&oldpassword=xyz, and an empty old password drops the last pair.
	 */
	private String createEntity(long userID,String newpassword,String oldpassword){
		StringBuffer stringBuffer = new StringBuffer();
		if(userID>0){
			stringBuffer.append("userID");
			stringBuffer.append("=");
			stringBuffer.append(userID);
		}
		if(!TextUtils.isEmpty(newpassword)){
			stringBuffer.append("&");
			stringBuffer.append("newpassword");
			stringBuffer.append("=");
			stringBuffer.append(newpassword);
			
		}
		
		if(!TextUtils.isEmpty(oldpassword)){
			stringBuffer.append("&");
			stringBuffer.append("oldpassword");
			stringBuffer.append("=");
			stringBuffer.append(oldpassword);
		}
		
		return stringBuffer.toString();
		
		
	}

}
