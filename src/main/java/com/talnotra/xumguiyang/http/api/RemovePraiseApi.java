/*
 * Withdraws a like from a post. NotePraise sends user id, tag id and post id as a form body
 * through HttpIntentService with a POST to the getMethod path. getInstance shares one instance
 * among all callers. Unlike PraiseApi, it includes the tag id and uses the keys userID and postID.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消点赞
 * 
 * 
 */
public class RemovePraiseApi extends BaseHttpRestAPI {

	private static RemovePraiseApi mInstance = null;

	private Context mContext;

	private RemovePraiseApi(Context context) {
		super(context);
		mContext = context;
	}

	public static RemovePraiseApi getInstance(Context context) {
		// The first non-null context builds the instance, and later contexts are ignored. A null
		// context before that returns null.
		if (mInstance == null && context != null) {
			mInstance = new RemovePraiseApi(context);
		}
		return mInstance;
	}

	/**
	 * 帖子取消点赞
	 * 
	 * @param userID
	 *            ：用户id
	 * @param siteID
	 *            ：标签id
	 * @param postID
	 *            ：帖子id
	 * @param broadcastFilter
	 * 
	 *            说明：取消点赞接口需要用户id，标签id, 帖子id
	 */
	public void NotePraise(long userID, int siteID, long postID,
			int broadcastFilter) {

		List<String> strList = new ArrayList<String>();
		String entityContent = createEntity(userID, siteID, postID);
		if (null != entityContent) {
			// The request is carried by intent extras, and broadcastFilter is passed through for
			// the response.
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
	private String createEntity(long userID, int siteID, long postID) {
		StringBuffer stringBuffer = new StringBuffer();

		// Each id is added only when positive. userID 7, siteID 2 and postID 99 give
		// "userID=7&siteID=2&postID=99". With siteID 0 the body becomes "userID=7&postID=99".
		if (userID > 0) {
			stringBuffer.append("userID");
			stringBuffer.append("=");
			stringBuffer.append(userID);
		}

		if (siteID > 0) {
			stringBuffer.append("&");
			stringBuffer.append("siteID");
			stringBuffer.append("=");
			stringBuffer.append(siteID);
		}

		if (postID > 0) {
			stringBuffer.append("&");
			stringBuffer.append("postID");
			stringBuffer.append("=");
			stringBuffer.append(postID);
		}

		return stringBuffer.toString();
	}

	@Override
	protected String getMethod() {
		return "/mobile/removePraise.jhtml";
	}

}
