package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人头像
 */
public class UploadHeaderApi extends BaseHttpRestAPI {
	/** 单例 */
	private static UploadHeaderApi mInstance;	 
	/**
	 * 单例化
	 * @param context
	 * @return
	 */
	public static UploadHeaderApi getIns(Context context){
		if(mInstance == null && context != null){
			mInstance = new UploadHeaderApi(context);
		}
		return mInstance;
	}
	
	// --------------------------------- 功能函数 ---------------------------------
	private UploadHeaderApi(Context context) {
	    super(context);
	}
	
	/**
	 * 上传个人头像
	 * @param userModel
	 * @param callback
	 */
	public void changeUser(UserModel userModel,int callback){
	    // A null model returns before any service is started.
	    if(userModel == null){
	    	return;
	    }
	    List<String> extra_routes = new ArrayList<String>();
	    String entity = createEntity(userModel);
	    
	    if(entity != null){
	    	Intent intent = new Intent(mContext, HttpIntentService.class);
	    	intent.putExtra("http_broadcast_original_callback", callback);
	    	
	    	String url = createUrl(extra_routes);
	    	intent.putExtra("http_url", url);
	    	intent.putExtra("http_method", "POSTEX");
	    	intent.putExtra("http_put_extra", entity);
	    	intent.putExtra("http_response_type", "http_response_type_json");
	    	
	    	mContext.startService(intent);
	    }
	}
	
	
	/**
	 * 设置参数
	 * @param userModel
	 * @return
	 */
	private String createEntity(UserModel userModel){
	    StringBuffer buf = new StringBuffer();
	    
	    buf.append("uploadNum");
    	buf.append("=");
    	buf.append("1");
	    
	    // With no header path, the body is just uploadNum=1.
	    if(userModel.getHeader_url() != null && userModel.getHeader_url().length() > 0){
	    	buf.append("&");
	    	buf.append("file://");
	    	buf.append("uploadFile");
	    	buf.append("=");
	    	buf.append(userModel.getHeader_url());
	    }
	    
	    return buf.toString();
	};
	
	/**
	 * 设置方法
	 */
	@Override
	protected String getMethod() {
		return "/mobile/upload_image.jspx";
	}
}
