/*
 * Requests one page of a topic's score list. ScoreList rejects a zero topic id, and createEntity
 * turns the topic id, page number and page size into a key=value body. The request is handed to
 * HttpIntentService through an Intent with the POST method and a JSON response type. A single
 * instance is shared and keeps the first non-null context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取主题评分分页列表
 */
public class ScorePageListApi extends BaseHttpRestAPI {
	/** 单例 */
	private static ScorePageListApi mInstance;	 
	private Context mContext;
	/**
	 * 单例化
	 * @param context
	 * @return
	 */
	public static ScorePageListApi getInstance(Context context){
		if(mInstance == null && context != null){
			mInstance = new ScorePageListApi(context);
		}
		return mInstance;
	}
	
	// --------------------------------- 功能函数 ---------------------------------
	private ScorePageListApi(Context context) {
	    super(context);
	    
	    mContext=context;
	}
	
	/**
	 *  获取主题评分分页列表
	 * @param topicID 主题ID
	 * @param count 页码
	 * @param pageSize 每页数量
	 * @param callback 回调对象
	 */
	public void ScoreList(long topicID,int count,int pageSize,int callback){
	    // Only zero is rejected. A negative topic id is still sent.
	    if(0==topicID){
	    	return;
	    }
	    List<String> extra_routes = new ArrayList<String>();
	    
	    String entity = createEntity(topicID, count, pageSize);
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
		return "/mobile/search_topic_score_page.jspx";
	}
	/**
	 * 设置参数
	 * @return
	 */
	private String createEntity(long topicID,int count,int pageSize){
	    // The page number and the page size are each left out when they are not positive. Topic
	    // 42, page 2 and size 20 give topicid=42&pagecount=2&pagesize=20, while page 0 drops the
	    // pagecount pair.
	    StringBuffer buf = new StringBuffer();
	    if(0 != topicID){
	    	buf.append("topicid");
	    	buf.append("=");
	    	buf.append(topicID);
	    }
	    if(count > 0){
	    	buf.append("&");
	    	buf.append("pagecount");
	    	buf.append("=");
	    	buf.append(count);
	    }
	    if(pageSize > 0){
	    	buf.append("&");
	    	buf.append("pagesize");
	    	buf.append("=");
	    	buf.append(pageSize);
	    }
	    return buf.toString();
	};
}
