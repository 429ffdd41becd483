/*
 * Fetches the reply detail list for a topic by POSTing the site id, the topic id and the last
 * logged-in user id. NoteDetailList rejects zero ids, builds the body with createEntity, and
 * starts HttpIntentService with the URL, method and body in an Intent. One shared instance keeps
 * the first non-null context it was given.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取回复详情列表
 */
public class ScoreNoteDetailApi extends BaseHttpRestAPI {
	/** 单例 */
	private static ScoreNoteDetailApi mInstance;	 
	private Context mContext;
	/**
	 * 单例化
	 * @param context
	 * @return
	 */
	public static ScoreNoteDetailApi getInstance(Context context){
		if(mInstance == null && context != null){
			mInstance = new ScoreNoteDetailApi(context);
		}
		return mInstance;
	}
	
	// --------------------------------- 功能函数 ---------------------------------
	private ScoreNoteDetailApi(Context context) {
	    super(context);
	    
	    mContext=context;
	}
	
	/**
	 *  获取回复详情列表
	 * @param siteID 站点ID
	 * @param topicID 主题ID
	 * @param callback 回调对象
	 */
	public void NoteDetailList(int siteID,long topicID,int callback){
	    // If either id is zero, the request stops here, so createEntity's own zero checks always
	    // pass when it is called from this method.
	    if(siteID == 0 || 0==topicID){
	    	return;
	    }
	    List<String> extra_routes = new ArrayList<String>();
	    
	    String entity = createEntity(siteID, topicID);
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
		return "/mobile/post_list_1.jspx";
	}
	/**
	 * 设置参数
	 * @return
	 */
	private String createEntity(int siteID,long topicID){
	    StringBuffer buf = new StringBuffer();
	    if(0 != siteID){
	    	buf.append("siteId");
	    	buf.append("=");
	    	buf.append(siteID);
	    }
	    if(0 != topicID){
	    	buf.append("&");
	    	buf.append("topicId");
	    	buf.append("=");
	    	buf.append(topicID);
	    }
	    // The user id is not a parameter. It is read from the base class's mUserPreferences each
	    // time the body is built, and it is always appended. For site 1, topic 42 and stored user
	    // 9, the body is siteId=1&topicId=42&userId=9.
	    buf.append("&");
    	buf.append("userId");
    	buf.append("=");
    	buf.append(mUserPreferences.GetLastLoginUserId());
	    return buf.toString();
	};
}
