/*
 * Runs queued HTTP requests described by Intent extras and reports each outcome as a broadcast.
 * onHandleIntent checks for a method name and network access, then dispatches to a GET, multipart
 * POST or SOAP POST handler; each handler validates its required extras, builds the request body,
 * calls the HttpJson singleton and turns the returned JSON into a string. Results pass through
 * broadcastSuccess, which converts a status of -4 into a session error and otherwise routes the
 * JSON either to the caller's broadcast or to a database-service broadcast. Every reply echoes the
 * caller's message id so receivers can match it to their request.
 */
package com.talnotra.xumguiyang.http;

import android.app.IntentService;
import android.content.Intent;

import com.talnotra.xumguiyang.http.parse.ParseState;
import com.talnotra.xumguiyang.util.NetworkUtil;
import com.talnotra.xumguiyang.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class HttpIntentService extends IntentService {
	/**
	 * Created lazily on the first intent and reused afterwards; IntentService handles one intent
	 * at a time on its worker thread, so there is no concurrent access.
	 */
	private HttpJson mHttpJson;

	public HttpIntentService() {
		// The string only names the worker thread.
		super("GUIYANGXumHttpIntentService");
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (mHttpJson == null) {
			mHttpJson = HttpJson.getInstance(getApplicationContext());
		}
		
		String method = intent.getStringExtra(HttpConstant.HTTP_METHOD);
		// A missing method or no network each end in an error broadcast; a method string that
		// matches none of the six values falls through and no broadcast is sent at all.
		if (method == null) {
			broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
		} else {
			if (!NetworkUtil.IsNetworkAvailable(this)) {
				broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_NETWORK_NOT_AVAILABLE);
			} else {
                if (method.compareTo(HttpConstant.HTTP_METHOD_GET) == 0) {
                    handleGet(intent, false);
                } else if (method.compareTo(HttpConstant.HTTP_METHOD_GETEX) == 0) {
                    handleGet(intent, true);
                } else if (method.compareTo(HttpConstant.HTTP_METHOD_POST) == 0) {
                    handlePost(intent, false);
                }else if (method.compareTo(HttpConstant.HTTP_METHOD_POSTEX) == 0) {
                    handlePost(intent, true);
                }else if (method.compareTo(HttpConstant.HTTP_METHOD_DOTNET_POSTEX) == 0) {
                    handleDotNetPost(intent, true);
                }else if (method.compareTo(HttpConstant.HTTP_METHOD_DOTNET_POST) == 0) {
                    handleDotNetPost(intent, false);
                }
			}
		}
	}

    /**
     * GET请求的处理方法
     * 根据请求结果广播成功响应或错误码
     */
	private void handleGet(Intent intent, boolean isNeedSession) {
		// The response type extra must be present, though its value is not used further.
		String type = intent.getStringExtra(HttpConstant.HTTP_RESPONSE_TYPE);
		if (type == null) {
			broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
		} else {
			String url = intent.getStringExtra(HttpConstant.HTTP_URL);
			if (url == null) {
				broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
			} else {
				String response = doGet(url, isNeedSession);
				// Null or empty results, including when HttpJson returns null, become REQUEST_FAIL
				// rather than a success broadcast.
				if (response == null || response.length() == 0) {
					broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_REQUEST_FAIL);
				} else {
					broadcastSuccess(intent, response);
				}
			}
		}
	}

    /**
     * 实现请求的地方,最终调用HttpJson实现请求返回JSONObject
     */
	private String doGet(String url, boolean isNeedSession) {
		// Serialises the JSONObject back to text because broadcasts carry the body as a string;
		// broadcastSuccess parses it again.
		JSONObject jo = mHttpJson.get(url, isNeedSession);
		if (jo != null) {
			return jo.toString();
		}
		return null;
	}

	private void handlePost(Intent intent, boolean isNeedSession) {
        String type = intent.getStringExtra(HttpConstant.HTTP_RESPONSE_TYPE);
        if (type == null) {
            broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
        } else {
            String url = intent.getStringExtra(HttpConstant.HTTP_URL);
            if (url == null) {
                broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
            } else {
                // Unlike the SOAP path, POST requires a body, given as k=v pairs joined by '&' and
                // parsed by getEntity.
                String dataString = intent.getStringExtra(HttpConstant.HTTP_PUT_EXTRA);
                if (dataString == null) {
                    broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
                } else {
                    MultipartEntity entity = getEntity(dataString);
                    String response = doPost(url, entity, isNeedSession);
                    if (response == null || response.length() == 0) {
                        broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_REQUEST_FAIL);
                    } else {
                        broadcastSuccess(intent, response);
                    }
                }
            }
        }
	}
	private String doPost(String url, MultipartEntity entity, boolean isNeedSession) {
		JSONObject jo = mHttpJson.post(url, entity, isNeedSession);
		if (jo != null) {
			return jo.toString();
		}
		return null;
	}

	private void handleDotNetPost(Intent intent, boolean isNeedSession) {
        String type = intent.getStringExtra(HttpConstant.HTTP_RESPONSE_TYPE);
        if (type == null) {
            broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
        } else {
            String url = intent.getStringExtra(HttpConstant.HTTP_URL);
            if (url == null) {
                broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
            } else {
                String method = intent.getStringExtra(HttpConstant.HTTP_DOTNET_METHOD);
                if (method == null) {
                    broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
                } else {
                    String nameSpace = intent.getStringExtra(HttpConstant.HTTP_DOTNET_NAME_SPACE);
                    if (nameSpace == null) {
                        broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
                    } else {
                        // With namespace "ns/" and method "Login" the SOAP action is "ns/Login".
                        StringBuilder sbAction = new StringBuilder(nameSpace);
                        sbAction.append(method);
                        String soapAction = sbAction.toString();
                        String dataString = intent.getStringExtra(HttpConstant.HTTP_PUT_EXTRA);
                        SoapObject entity = getSoapObject(nameSpace, method, dataString);
                        // The body is optional here: with no data getSoapObject returns null and
                        // the request is still sent, but a body that failed to parse also yields
                        // null and is then rejected as BAD_PARAMS.
                        if (entity == null && dataString != null) {
                            broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS);
                            return;
                        }
                        String response = doDotNetPost(url,soapAction, entity);
                        if (response == null || response.length() == 0) {
                            broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_REQUEST_FAIL);
                        } else {
                            broadcastSuccess(intent, response);
                        }
                    }
                }
            }
        }
	}

	private String doDotNetPost(String url, String soapAction, SoapObject entity) {
		JSONObject jo = mHttpJson.dNetPost(url, soapAction, entity);
		if (jo != null) {
			return jo.toString();
		}
		return null;
	}

	private void broadcastErrorCode(Intent intent, int code) {
	    // -1 is used when the caller supplied no message id.
	    int broadcastMessage = intent.getIntExtra(HttpConstant.HTTP_BROADCAST_ORIGINAL_CALLBACK, -1);
	    Intent mIntent = new Intent(HttpConstant.BROADCAST_RECEIVER_FILTER);
	    mIntent.putExtra(HttpConstant.HTTP_BROADCAST_ERROR_CODE, code);
	    mIntent.putExtra(HttpConstant.HTTP_BROADCAST_MESSAGE, broadcastMessage);
	    sendBroadcast(mIntent);
	}

	private void broadcastSuccess(Intent intent, String response) {
		//检查是否需要登录了
		try {
			// If the body is not valid JSON the stack trace is printed and routing still proceeds.
			JSONObject jo = new JSONObject(response);
			int status = ParseState.parseState(jo);
			// -4 matches HTTP_BROADCAST_ERROR_CODE_SESSION_AVAILABLE; such responses are reported
			// only as an error, never as a success.
			if(status == -4) {
				broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_SESSION_AVAILABLE);
				return;//中断流程
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The presence of the database method extra, not its value, decides the destination.
		if (intent.hasExtra(HttpConstant.HTTP_BROADCAST_DATABASE_METHOD)) {
			broadcastSuccessToDBService(intent, response);
		} else {
			broadcastSuccessToOriginal(intent, response);
		}
	}

	private void broadcastSuccessToOriginal(Intent intent, String response) {
	    int broadcastMessage = intent.getIntExtra(HttpConstant.HTTP_BROADCAST_ORIGINAL_CALLBACK, -1);
	    Intent mIntent = new Intent(HttpConstant.BROADCAST_RECEIVER_FILTER);
	    mIntent.putExtra(HttpConstant.HTTP_BROADCAST_SUCCESS_RESPONSE, response);
	    
		// Any JSONException here means no broadcast is sent, because sendBroadcast is inside the
		// try.
		try {
			JSONObject jo = new JSONObject(response);
			int status = ParseState.parseState(jo);
			String message = ParseState.parseMessage(jo);
			mIntent.putExtra(HttpConstant.HTTP_BROADCAST_RESULT_STATUS, status);
			mIntent.putExtra(HttpConstant.HTTP_BROADCAST_RESULT_MESSAGE, message);

			// RESULT is true only for status 0; every other status except -4 still broadcasts the
			// full response with RESULT false.
			if (status == HttpConstant.HTTP_REST_RESULT_SUCCESS) {
				mIntent.putExtra(HttpConstant.HTTP_BROADCAST_RESULT, true);
			} else if(status == HttpConstant.HTTP_BROADCAST_ERROR_CODE_SESSION_AVAILABLE){
				broadcastErrorCode(intent, HttpConstant.HTTP_BROADCAST_ERROR_CODE_SESSION_AVAILABLE);
				return;//中断流程
			}else {
				mIntent.putExtra(HttpConstant.HTTP_BROADCAST_RESULT, false);
			}
			mIntent.putExtra(HttpConstant.HTTP_BROADCAST_MESSAGE, broadcastMessage);
			sendBroadcast(mIntent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void broadcastSuccessToDBService(Intent intent, String response) {
		// The database receiver gets the caller's id under ORIGINAL_CALLBACK, not under
		// HTTP_BROADCAST_MESSAGE as in the other replies, and reads the method and JSON from its
		// own extra keys.
		Intent mIntent = new Intent("guiyang_xum_db_service_broadcaster_filter");
		
		int broadcastMessage = intent.getIntExtra(HttpConstant.HTTP_BROADCAST_ORIGINAL_CALLBACK, -1);
		mIntent.putExtra(HttpConstant.HTTP_BROADCAST_ORIGINAL_CALLBACK, broadcastMessage);
		
		String method = intent.getStringExtra(HttpConstant.HTTP_BROADCAST_DATABASE_METHOD);
		mIntent.putExtra("db_service_broadcast_method", method);
		mIntent.putExtra("db_service_broadcast_json_data", response);
		
		sendBroadcast(mIntent);
	}

	private MultipartEntity getEntity(String dataString) {
		final String PREFIX = "file://";
		MultipartEntity entity = new MultipartEntity();
		if (entity != null && dataString != null) {
			String[] arrayParams = dataString.split("&");
			try {
				for (int i = 0; i < arrayParams.length; i++) {
					String s = arrayParams[i];
					// Pairs without '=' are skipped.
					if (s != null && s.contains("=")) {
						String[] arrayKv = s.split("=", 2);
						String key = arrayKv[0];
						String value = arrayKv[1];
						// The prefix is removed wherever it appears in the key, and StringUtil
						// turns the value into a list of paths.
						if (key.contains(PREFIX)) {
							key = key.replace(PREFIX, "");
							List<String> photoList = StringUtil.transformStringToList(value);
							if (photoList != null && photoList.size() > 0) {
								for (String url : photoList) {
									if (url != null && url.length() > 0) {
										File file = new File(url);
										if (file.exists()) {
											FileBody fBody = new FileBody(file);
											entity.addPart(key, fBody);
										}
									}
								}
							}
							continue;
						} else if (value != null) {
							StringBody sBody = new StringBody(value, Charset.forName("UTF-8"));
							entity.addPart(key, sBody);
						}
							
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			entity = null;
		}
		return entity;
	}
	
	/**
	 * Uses the same k=v&k=v format as getEntity, but file keys become a single property holding
	 * the contents of every existing file, each read whole into memory before encoding. Unlike
	 * getEntity, any exception discards the object and returns null, which handleDotNetPost
	 * reports as BAD_PARAMS; a null dataString also returns null.
	 */
	private SoapObject getSoapObject(String nameSpace, String method, String dataString) {
		final String PREFIX = "file://";
		SoapObject entity = new SoapObject(nameSpace, method);
		if (entity != null && dataString != null) {
			if (dataString != null) {
				String[] arrayParams = dataString.split("&");
				try {
					for (int i = 0; i < arrayParams.length; i++) {
						String s = arrayParams[i];
						if (s != null && s.contains("=")) {
							String[] arrayKv = s.split("=", 2);
							String key = arrayKv[0];
							String value = arrayKv[1];
							if (key.contains(PREFIX)) {
								key = key.replace(PREFIX, "");
								List<String> photoList = StringUtil.transformStringToList(value);
								if (photoList != null && photoList.size() > 0) {
									// files are sent as a JSON array of Base64 strings
									JSONArray picArray = new JSONArray();
									for (String url : photoList) {
										if (url != null && url.length() > 0) {
											File file = new File(url);
											if (file.exists()) {
												FileInputStream fin = new FileInputStream(url);
												ByteArrayOutputStream baos = new ByteArrayOutputStream();  
								                byte[] buff = new byte[1024];  
								                int len = 0;  
								                // read returns -1 at end of file, which ends the
								                // loop.
								                while ((len = fin.read(buff)) >= 0)  
								                    baos.write(buff, 0, len);  
								                String upBuffer = new String(Base64Coder.encode(baos.toByteArray()));  
								                picArray.put(upBuffer);
											}
										}
									}
									// Only added when the path list was non-empty; if every path
									// was missing, the property holds the empty array "[]".
									entity.addProperty(key, picArray.toString());
								}
								continue;
							} else if (value != null) {
								entity.addProperty(key, value);
							}
								
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					entity = null;
				}
			}
		} else {
			entity = null;
		}
		return entity;
	}
}
