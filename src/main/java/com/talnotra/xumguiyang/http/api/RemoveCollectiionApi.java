/*
 * Removes a post from the user's bookmarks. RemoveNoteCollection builds the same userId and zId
 * body as the bookmark request and starts HttpIntentService with a POST to this class's getMethod
 * path. getInstance shares one instance among all callers.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class RemoveCollectiionApi extends BaseHttpRestAPI {

	private static RemoveCollectiionApi mInstance = null;

	private Context mContext;

	private RemoveCollectiionApi(Context context) {
		super(context);
		mContext = context;
	}

	public static RemoveCollectiionApi getInstance(Context context) {
		// The first non-null context builds the instance, and later contexts are ignored. A null
		// context before that returns null.
		if (mInstance == null && context != null) {
			mInstance = new RemoveCollectiionApi(context);
		}
		return mInstance;
	}

	/**
	 * 帖子取消收藏
	 * 
	 * @param userID
	 *            ：用户id
	 * @param topicID
	 * @param broadcastFilter
	 */
	public void RemoveNoteCollection(long userID, long topicID,
			int broadcastFilter) {

		List<String> strList = new ArrayList<String>();
		String entityContent = createEntity(userID, topicID);
		if (null != entityContent) {
			// The request is carried by intent extras, and broadcastFilter is passed through
			// unchanged for the response.
			Intent intent = new Intent(mContext, HttpIntentService.class);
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

		// Each pair is added only for a positive id. userID 12 and topicID 34 give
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
		return "proj/delcang";
	}

}
