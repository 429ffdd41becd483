/*
 * Wraps an HTTP client and a JSON parser behind one shared instance, so callers can issue GET,
 * POST, PUT and DELETE requests and get back a parsed JSONObject. The result is null when the
 * client, parser or URL is missing or no response arrives. When a call asks for a session,
 * setAuthHeaderParams fills a fresh header map from the stored last-login user id and password
 * before the client sends the request. getStream skips JSON parsing and returns the raw body of a
 * 2xx GET. dNetPost takes a separate SOAP path through ksoap2 and parses the first result property
 * as JSON.
 */
package com.talnotra.xumguiyang.http;

import android.content.Context;

import com.talnotra.xumguiyang.util.UserPreferences;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpJson {
	/**
	 * 用户配置信息结点。
	 */
	protected UserPreferences mUserPreferences = null;
	
	/**
	 * 网络访问客户端对象。
	 */
	protected BaseHttpClient mHttpClient = null;
	
	/**
	 * JSON解释对象。
	 */
	protected BaseHttpJson mHttpJson = null;
	
	/**
	 * 应用程序Context对象。
	 */
	protected Context mContext = null;
	
	/**
	 * 实例对象（保证单例实现）。
	 */
	private static HttpJson mInstance = null;
	
	
	/**
	 * 获取实例对象的方法。
	 * @param context Context对象。
	 * @return 实例对象。
	 */
	public static HttpJson getInstance(Context context){
		// The first non-null context creates the shared instance, and later calls return it and
		// ignore their context. Before the instance exists, a null context yields null rather than
		// an instance with no client.
		if (null == mInstance) {
			if (context == null) {
				return null;
			}

			mInstance = new HttpJson(context);
		}
		return mInstance;
	}
	
	/**
	 * 构造函数。
	 * @param context Context对象。
	 */
	public HttpJson(Context context) {
		// With a null context every field stays null, and each request method then returns null at
		// its guard instead of throwing.
		if (context != null){
			mContext = context;
			// The client and the preferences get the application context, while mContext keeps the
			// context that was passed in.
			mHttpClient = new BaseHttpClient(context.getApplicationContext());
			mHttpJson = BaseHttpJson.getInstance();
			mUserPreferences = UserPreferences.getInstance(context.getApplicationContext());
			
		}
	}
	
	/**
	 * 执行GET调用。
	 * @param _url URL地址。
	 * @param _isNeedSession 是否需要用户签名。
	 * @return JSON对象（失败时为null）。
	 */
	public JSONObject get(String _url, boolean _isNeedSession){
		JSONObject jsonObject = null;
		if (mHttpClient != null && mHttpJson != null && _url != null){
			HashMap<String, String> params = null;
			// Without a session the header map stays null, so the client receives null rather than
			// an empty map.
			if (_isNeedSession){
				params = new HashMap<String, String>();
				setAuthHeaderParams(params);
			}
			HttpResponse httpResponse = mHttpClient.get(_url,params);
			if (httpResponse != null){
				jsonObject = mHttpJson.parse(httpResponse);
			}
		}
		return jsonObject;
	}
	
	/**
	 * 执行POST调用。
	 * @param _url URL地址。
	 * @param _httpEntity POST实体。
	 * @param _isNeedSession 是否需要用户签名。
	 * @return JSON对象（失败时为null）。
	 */
	public JSONObject post(String _url, HttpEntity _httpEntity, boolean _isNeedSession) {
		JSONObject jsonObject = null;
		if (mHttpClient != null && mHttpJson != null && _url != null){
			HashMap<String, String> params = null;
			if (_isNeedSession) {
				params = new HashMap<String, String>();
				setAuthHeaderParams(params);
			}
			HttpResponse httpResponse = mHttpClient.post(_url, _httpEntity,params);
			
			if (httpResponse != null){
				jsonObject = mHttpJson.parse(httpResponse);
			}
		}
		return jsonObject;
	}
	
	/**
	 * 执行PUT调用。
	 * @param _url URL地址。
	 * @param _httpEntity PUT实体。
	 * @param _isNeedSession 是否需要用户签名。
	 * @return JSON对象（失败时为null）。
	 */
	public JSONObject put(String _url, HttpEntity _httpEntity, boolean _isNeedSession) {
		JSONObject jsonObject = null;
		if (mHttpClient != null && mHttpJson != null && _url != null){
			HashMap<String, String> params = null;
			if (_isNeedSession) {
				params = new HashMap<String, String>();
				setAuthHeaderParams(params);
			}
			
			HttpResponse httpResponse = mHttpClient.put(_url, _httpEntity, params);
			if (httpResponse != null){
				jsonObject = mHttpJson.parse(httpResponse);
			}
		}
		return jsonObject;
	}
	
	/**
	 * 执行DELETE调用。
	 * @param _url URL地址。
	 * @param _isNeedSession 是否需要用户签名。
	 * @return JSON对象（失败时为null）。
	 */
	public JSONObject delete(String _url, boolean _isNeedSession) {
		JSONObject jsonObject = null;
		if (mHttpClient != null && mHttpJson != null && _url != null) {
			HttpResponse httpResponse = null;
			HashMap<String, String> params = null;
			
			if (_isNeedSession) {
				params = new HashMap<String, String>();
				
				setAuthHeaderParams(params);
				
			}
			
			httpResponse = mHttpClient.delete(_url, params);
			
			if (httpResponse != null) {
				jsonObject = mHttpJson.parse(httpResponse);
			}
		}
		return jsonObject;
	}
	
	/**
	 * 
	 * @param _url URL地址。
	 * @param params HttpHead请求参数
	 * @return
	 */
	public InputStream getStream(String _url, HashMap<String, String> params){
		InputStream inputStream = null;
		if (mHttpClient != null && mHttpJson != null && _url != null) {
			HttpResponse httpResponse = null;
			
			httpResponse = mHttpClient.get(_url, params);
			
			if (null == httpResponse) {
				return null;
			}
			
			// Only 2xx statuses yield a stream. Any other status, or a missing entity, returns
			// null, and the caller owns any stream that is returned.
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			if (statusCode >= 200 && statusCode < 300){
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null){
					try {
						// getContent can throw; the failure is printed and null is returned.
						inputStream = httpEntity.getContent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return inputStream;
	}
	
	/**
	 * 设置验证信息。
	 */
	public void setAuthHeaderParams(HashMap<String, String> _params) {
		if (_params != null && mUserPreferences != null){
			// The credential text is the user id, a colon and the password, so id 42 and password
			// "pw" give "42:pw". That text is Base64-encoded and stored under the Authorization
			// key.
			String userName = String.valueOf(mUserPreferences.GetLastLoginUserId());
			String userPass = mUserPreferences.GetLastLoginPwd();
			String toEncode = userName + ":" + userPass;

			String encoding = Base64Coder.encodeString(toEncode);
			// A null encoding leaves the map unchanged, so the request goes out without that
			// header.
			if (encoding != null) {
				_params.put("Authorization", encoding);
			}
		}
	}
	
	/**
	 * .NET服务调用方法.
	 * @param _trtlPath
	 * @param _soapAction
	 * @param _soapObject
	 * @return
	 */
	public JSONObject dNetPost(String _trtlPath, String _soapAction, SoapObject _soapObject) {
		JSONObject jsonObject = null;
		try {
			// Setting dotNet on the envelope makes ksoap2 format the request the way .NET web
			// services expect.
			SoapSerializationEnvelope trtlEnvelope = new SoapSerializationEnvelope(100);
			trtlEnvelope.dotNet = true;
        	// A null SOAP object is allowed; the envelope is then sent with no output body set.
        	if (_soapObject != null) {
        		trtlEnvelope.setOutputSoapObject(_soapObject);
        	}
			
			//调用网络命令
			HttpTransportSE httpTransport = new HttpTransportSE(_trtlPath);
			httpTransport.call(_soapAction, trtlEnvelope);
			
			//解析结果
	        SoapObject trtlResultObj = (SoapObject)trtlEnvelope.bodyIn;
	        // The reply body is cast to SoapObject and the text of its first property is parsed as
	        // JSON. A failed call, a bad cast, a missing property or invalid JSON all land in the
	        // catch, and the method returns null.
	        String oriJsonString = trtlResultObj.getProperty(0).toString();
	        jsonObject = new JSONObject(oriJsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return jsonObject;
	}
}
