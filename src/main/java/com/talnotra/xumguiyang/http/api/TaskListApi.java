/*
 * Fetches a range of tasks from one of two list paths, chosen by a boolean. When a context is
 * given, getInstance builds a new instance whenever the requested type differs from the stored
 * one. getTaskList builds the index range body and starts HttpIntentService with it.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务列表
 */
public class TaskListApi extends BaseHttpRestAPI {
    /** 单例 */
    private static TaskListApi mInstance;
    private Context mContext;
    /**
     * This field is static, so every instance shares it, and getMethod reads the shared value.
     */
    private static boolean mType = false;
    /**
     * 单例化
     * @param context
     * @return
     */
    public static TaskListApi getInstance(Context context,boolean type){
    	// A new instance is made when none exists or the cached one was made for the other type.
    	if((mInstance == null || mType != type) && context != null){
    		mInstance = new TaskListApi(context,type);
    		mType = type;
    	}
    	return mInstance;
    }
    
    // --------------------------------- 功能函数 ---------------------------------
    public TaskListApi(Context context,boolean type) {
    	super(context);
    	mContext = context;
    	// This writes the static field through the instance, so creating any instance changes the
    	// path for all of them.
    	this.mType = type;
    }
    
    /**
     *  获取我的符合条件任务列表
     * @param count 起始索引
     * @param pageSize 结束索引
     * @param callback 回调对象
     */
    public void getTaskList(int count,int pageSize,int callback){
    	// A zero end index stops the request. A negative one passes here but is then left out of
    	// the body.
    	if(pageSize == 0){
    		return;
    	}
    	List<String> extra_routes = new ArrayList<String>();
    	
    	String entity = createEntity(count, pageSize);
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
    	// true selects the first path, and false selects the second.
    	return mType ? "/task/taskList.jspx" : "proj/sendProList";
    }
    /**
     * 设置参数
     * @return
     */
    private String createEntity(int count,int pageSize){
    	// count=1 and pageSize=10 give beginIndex=1&endIndex=10. A count of zero leaves out the
    	// beginIndex pair.
    	StringBuffer buf = new StringBuffer();
    
    	if(count > 0){
    		buf.append("beginIndex");
    		buf.append("=");
    		buf.append(count);
    	}
    	if(pageSize > 0){    	
    		buf.append("&");
    		buf.append("endIndex");
    		buf.append("=");
    		buf.append(pageSize);
    	}
    	return buf.toString();
    };
}
