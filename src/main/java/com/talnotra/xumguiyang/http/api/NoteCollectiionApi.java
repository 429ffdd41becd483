/*
 * Sends a request to bookmark a community post. NoteCollection builds a form-style body from the
 * user id and post id, then starts HttpIntentService with that body as a POST. The URL comes from
 * the base class's createUrl, and getMethod supplies this request's endpoint path. getInstance
 * hands every caller one shared instance.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区帖子收藏
 * 
 */
public class NoteCollectiionApi extends BaseHttpRestAPI {

	private static NoteCollectiionApi mInstance = null;

	private Context mContext;

	private NoteCollectiionApi(Context context) {
		super(context);
		mContext = context;
	}

	public static NoteCollectiionApi getInstance(Context context) {
		// The first call with a non-null context builds the shared instance. Later calls return
		// that instance and ignore their own context. A null context before any instance exists
		// returns null.
		if (mInstance == null && context != null) {
			mInstance = new NoteCollectiionApi(context);
		}
		return mInstance;
	}

	/**
	 * 帖子收藏
	 * 
	 * @param userID
	 *            ：用户id
	 * @param topicID
	 * @param broadcastFilter
	 */
	public void NoteCollection(long userID, long topicID, int broadcastFilter) {

		List<String> strList = new ArrayList<String>();
		String entityContent = createEntity(userID, topicID);
		if (null != entityContent) {
			Intent intent = new Intent(mContext, HttpIntentService.class);
			// The whole request travels as intent extras to the service started below.
			// broadcastFilter is passed through unchanged so the response can be matched to the
			// caller.
			intent.putExtra("http_broadcast_original_callback", broadcastFilter);
			String url = createUrl(strList);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method", "POST");
			intent.putExtra("http_put_extra", entityContent);
			intent.putExtra("http_response_type",
					"http_response_type_json");

			mContext.startService(intent);
		}
	}

	/**
	 * 生成要上传的实体数据
	 * 
	 * @return
	 */
	private String createEntity(long userID, long topicID) {
		StringBuffer stringBuffer = new StringBuffer();

		// Each pair is added only for a positive id. With userID 12 and topicID 34 the body is
		// "userId=12&zId=34".
		if (userID > 0) {
			stringBuffer.append("userId");
			stringBuffer.append("=");
			stringBuffer.append(userID);
		}
		if (topicID > 0) {
			stringBuffer.append("&");
			stringBuffer.append("zId");
			stringBuffer.append("=");
			stringBuffer.append(topicID);
		}

		return stringBuffer.toString();
	}

	@Override
	protected String getMethod() {
		return "proj/shoucang";
	}

}
