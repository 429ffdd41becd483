/*
 * Sends an inspection log entry taken from a NoteModel to the server as a POST request. postNotice
 * flattens the model into a key=value body with createEntity, builds the URL through the base
 * class's createUrl with no extra route segments, and puts URL, method, body and response type
 * into an Intent for HttpIntentService. The single instance is made on the first getIns call that
 * has a non-null context and is shared after that. It uses the mContext held by the base class.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;
import com.talnotra.xumguiyang.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传巡查(日志)
 */
public class ReplyNoteApi extends BaseHttpRestAPI {
	/** 单例 */
	private static ReplyNoteApi mInstance;	 
	/**
	 * 单例化
	 * @param context
	 * @return
	 */
	public static ReplyNoteApi getIns(Context context){
		// If no instance exists yet and the context is null, this returns null, so callers should
		// check the result.
		if(mInstance == null && context != null){
			mInstance = new ReplyNoteApi(context);
		}
		return mInstance;
	}
	
	// --------------------------------- 功能函数 ---------------------------------
	private ReplyNoteApi(Context context) {
	    super(context);
	}
	
	/**
	 * 上传巡查(日志)
	 * @param taskModel
	 * @param callback
	 */
	public void postNotice(NoteModel taskModel,int callback){
	    if(taskModel == null){
	    	return;
	    }
	    List<String> extra_routes = new ArrayList<String>();
	    String entity = createEntity(taskModel);
	    
	    if(entity != null){
	    	Intent intent = new Intent(mContext, HttpIntentService.class);
	    	intent.putExtra("http_broadcast_original_callback", callback);
	    	
	    	String url = createUrl(extra_routes);
	    	intent.putExtra("http_url", url);
	    	intent.putExtra("http_method", "POST");
	    	intent.putExtra("http_put_extra", entity);
	    	intent.putExtra("http_response_type", "http_response_type_json");
	    	
	    	// The request runs in the started service, so postNotice returns before any response
	    	// arrives and reports nothing itself.
	    	mContext.startService(intent);
	    }
	}
	/**
	 * 设置方法
	 */
	@Override
	protected String getMethod() {
		return "proj/ordinaryReport";
	}
	/**
	 * 
	 * 设置参数
	 * @param taskModel
	 * @return
	 */
	private String createEntity(NoteModel taskModel){
	    // Fields are joined in a fixed order, and each one after the first is prefixed by "&". For
	    // example, user 7, title "t", projcode P, time T and state 1, with no other optional
	    // fields, give userId=7&title=t&projcode=P&worktime=T&type=1.
	    StringBuffer buf = new StringBuffer();
	    
	    if(taskModel.getUser_id() > 0){
	    	buf.append("userId");
	    	buf.append("=");
	    	buf.append(taskModel.getUser_id());
	    }
	    if(taskModel.getParent_note_id() > 0){
	    	buf.append("&");
	    	buf.append("pId");
	    	buf.append("=");
	    	buf.append(taskModel.getParent_note_id());
	    }
	    if(taskModel.getNote_title()!=null && taskModel.getNote_title().length()>0){
	    	buf.append("&");
	    	buf.append("title");
	    	buf.append("=");
	    	buf.append(taskModel.getNote_title());
	    }
		if (taskModel.getContent() != null && taskModel.getContent().length() > 0) {
			buf.append("&");
			buf.append("mome");
			buf.append("=");
			buf.append(taskModel.getContent());
		}
		if (taskModel.getAddress() != null && taskModel.getAddress().length() > 0) {
			buf.append("&");
			buf.append("address");
			buf.append("=");
			buf.append(taskModel.getAddress());
		}
		// Both coordinates must be strictly positive. If either one is zero or negative, neither
		// lon nor lat is written.
		if(taskModel.getLatitude() > 0 && taskModel.getLongitude() > 0){
			buf.append("&");
			buf.append("lon");
			buf.append("=");
			buf.append(taskModel.getLongitude());
			buf.append("&");
			buf.append("lat");
			buf.append("=");
			buf.append(taskModel.getLatitude());
		}
		
		// projcode, worktime and type are written whatever their values, unlike the optional
		// fields above.
		buf.append("&");
		buf.append("projcode");
		buf.append("=");
		buf.append(taskModel.getProjcode());
		
		buf.append("&");
		buf.append("worktime");
		buf.append("=");
		buf.append(taskModel.getTime());
		
		buf.append("&");
		buf.append("type");
		buf.append("=");
		buf.append(taskModel.getState());
		
		List<String> urlList=null;
		// The url text is turned into a list and back with StringUtil. The file pair is added only
		// when that list has at least one entry.
		if(taskModel.getUrl() != null && taskModel.getUrl().length() > 0){
			urlList=StringUtil.transformStringToList(taskModel.getUrl());
		}
		if(urlList != null && urlList.size() > 0){
			buf.append("&");
	    	buf.append("file://");
	    	buf.append("projfile");
	    	buf.append("=");
	    	buf.append(StringUtil.transformListToString(urlList));
		}
		return buf.toString();
	};
}
