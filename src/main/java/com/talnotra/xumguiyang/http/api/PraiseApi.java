/*
 * Likes a community post. NotePraise builds a body of user id and post id, then starts
 * HttpIntentService with a POST to the getMethod path. The caller's broadcastFilter is passed
 * along in the intent. getInstance shares one instance among all callers.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 ——帖子点赞
 * 
 * 
 */
public class PraiseApi extends BaseHttpRestAPI {

	private static PraiseApi mInstance = null;

	private Context mContext;

	private PraiseApi(Context context) {
		super(context);
		mContext = context;
	}

	public static PraiseApi getInstance(Context context) {
		// The instance is built from the first non-null context, and later contexts are ignored. A
		// null context before that returns null.
		if (mInstance == null && context != null) {
			mInstance = new PraiseApi(context);
		}
		return mInstance;
	}

	/**
	 * 帖子点赞
	 * 
	 * @param userID
	 *            ：用户id
	 * @param postID
	 * @param broadcastFilter
	 */
	public void NotePraise(long userID, long postID, int broadcastFilter) {

		List<String> strList = new ArrayList<String>();
		String entityContent = createEntity(userID, postID);
		if (null != entityContent) {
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
	private String createEntity(long userID, long postID) {
		StringBuffer stringBuffer = new StringBuffer();

		// The post id goes under the key Id, and each pair is added only when its id is positive.
		// userID 7 and postID 99 give "userId=7&Id=99".
		if (userID > 0) {
			stringBuffer.append("userId");
			stringBuffer.append("=");
			stringBuffer.append(userID);
		}
		if (postID > 0) {
			stringBuffer.append("&");
			stringBuffer.append("Id");
			stringBuffer.append("=");
			stringBuffer.append(postID);
		}

		return stringBuffer.toString();
	}

	@Override
	protected String getMethod() {
		return "proj/like";
	}

}
