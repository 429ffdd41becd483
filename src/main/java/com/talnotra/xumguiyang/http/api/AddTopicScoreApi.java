/*
 * Posts a topic rating and comment for the last logged-in user. It packs a form-style body and
 * hands it, together with the URL from createUrl and the caller's filter value, to
 * HttpIntentService. Nothing is sent unless the topic id is positive.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class AddTopicScoreApi extends BaseHttpRestAPI{
	private Context mContext = null;
	
	/**
	 * 自身实例引用。
	 */
	private static AddTopicScoreApi mInstance = null;
	
	private AddTopicScoreApi(Context _context) {
		super(_context);
		mContext = _context;
	}
	
	/**
	 * 获取目标实例对象。
	 * @param _context Conext对象。
	 * @return 自身实例对象。
	 */
	public static AddTopicScoreApi getInstance(Context _context) {
		// The first non-null context creates the shared instance; later contexts are ignored.
		if(null == mInstance && _context != null) {
			mInstance = new AddTopicScoreApi(_context);
		}
		return mInstance;
	}
	
	public void addTopicScore(long _topicid, String _content, float _score,
			int _intentFilter) {
		do{
			if(0 < _topicid) {
				// 参数设置
				List<String> params = new ArrayList<String>();
				String put_extra = createEntity(_topicid, _content, _score);
				if(null == put_extra) {
					break;
				}
				
				Intent mIntent = new Intent(mContext, HttpIntentService.class);
				// The caller's filter value is attached under the callback key so it travels with
				// this request.
				mIntent.putExtra("http_broadcast_original_callback",
						_intentFilter);
				
				String url = createUrl(params);
				mIntent.putExtra("http_url", url);
				mIntent.putExtra("http_method", "POST");
				mIntent.putExtra("http_put_extra", put_extra);
				mIntent.putExtra("http_response_type",
						"http_response_type_json");
				// 启动IntentService处理网络调用
				mContext.startService(mIntent);
			}
			return;
		} while(false);
	}
	
	
	@Override
	protected String getMethod() {
		return "/mobile/add_topic_score.jspx";
	}
	
	// 生成HttpPost的消息体
	private String createEntity(long _topicid, String _content, float _score) {

		StringBuffer buf = new StringBuffer();

		// topicid
		if (_topicid >= 0) {
			// For topic 5, user 42, content "good" and score 4.5f the body reads
			// "topicid=5&userid=42&content=good&score=4.5". Content is left out when null, while
			// userid and score are always present.
			buf.append("topicid");
			buf.append("=");
			buf.append(_topicid);
		}
		
		// userid
		buf.append("&");
		buf.append("userid");
		buf.append("=");
		// The user id comes from the preferences held by the base class, not from a parameter of
		// this method.
		buf.append(mUserPreferences.GetLastLoginUserId());
		
		// content
		if (_content != null) {
			buf.append("&");
			buf.append("content");
			buf.append("=");
			buf.append(_content);
		}
		
		// score
		buf.append("&");
		buf.append("score");
		buf.append("=");
		buf.append(_score);
		
		return buf.toString();
	}

}
