/*
 * Asks the server for the score of a topic, sending the topic id and the last logged-in user's id
 * as a POST body through HttpIntentService. getTopicScore rejects ids of zero or below, builds the
 * body and starts the service, returning before any reply. The user id is not a parameter; it is
 * read from mUserPreferences, inherited from the base class, at the moment the body is built.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class GetTopicScoreApi extends BaseHttpRestAPI {
	
	private static GetTopicScoreApi mInstance;
	
    private Context mContext;
    
	private GetTopicScoreApi(Context context) {
		super(context);
		mContext = context;
	}

	public static GetTopicScoreApi getInstance(Context context){
		if(mInstance == null && context != null){
			mInstance = new GetTopicScoreApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		
		return "/mobile/search_topic_score.jspx";
	}
	
	public void getTopicScore(long topicID,int broadcastfilter){

		// Zero and negative ids send nothing.
		if(topicID<=0)
		{
			return;
		}
		
		List<String> listUrl = new ArrayList<String>();
		String entity = createEntity(topicID);
		if (entity != null) {
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra(
					"http_broadcast_original_callback",
					broadcastfilter);
			String url = createUrl(listUrl);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method",
					"POST");
			intent.putExtra("http_put_extra", entity);
			intent.putExtra("http_response_type",
					"http_response_type_json");
			// we use the same intent service to get this json request
			mContext.startService(intent);
		}
	}

	/**
	 * For example, topic 7 with last login user 42 gives topicid=7&userid=42. The userid pair is
	 * always appended, whatever the preferences return.
	 */
	private String createEntity(long topicId) {
		StringBuffer stringBuffer = new StringBuffer();
		if (0 != topicId) {
			stringBuffer.append("topicid");
			stringBuffer.append("=");
			stringBuffer.append(topicId);
		}
		stringBuffer.append("&");
		stringBuffer.append("userid");
		stringBuffer.append("=");
		stringBuffer.append(mUserPreferences.GetLastLoginUserId());
		
		return stringBuffer.toString();
	}
}
