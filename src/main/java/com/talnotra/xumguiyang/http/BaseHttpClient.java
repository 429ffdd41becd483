/*
 * Holds one shared DefaultHttpClient set up with connect and socket timeouts and, when the
 * server_address string is non-empty, a default proxy. The get, post, put and delete methods each
 * build a request for the given URI, copy any header map onto it, attach an entity where one is
 * taken, and execute it. They return the HttpResponse with its body unread, so the caller must
 * consume it, and give null when execution throws. Most of them abort the request on an exception
 * and, on UnknownHostException, ask NetworkUtil to reconnect using the stored context.
 */
package com.talnotra.xumguiyang.http;

import android.content.Context;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.util.NetworkUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * BaseHttpClient
 *
 */
public class BaseHttpClient {

	/**
	 * Timeouts in milliseconds: 30 s to open a connection, 60 s of silence on an open socket.
	 */
	private static final int HTTP_CONNECT_TIMEOUT = 30000;
	private static final int HTTP_SOCKET_TIMEOUT = 60000;
	private static final int HTTP_MAX_TOTAL_CONNECTIONS = 100;
	private static final int HTTP_PORT = 80;

	/**
	 * Built on the first getInstance call; the context passed then is the one kept for reconnect
	 * calls.
	 */
	private static BaseHttpClient mInstance = null;
	
	private DefaultHttpClient mHttpClient = null;
	private Context mContext = null;

	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static BaseHttpClient getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BaseHttpClient(context);
		}
		return mInstance;
	}

	public BaseHttpClient(Context context) {
		mContext = context;
		final BasicHttpParams httpParams = new BasicHttpParams();
		if (httpParams != null) {
			HttpConnectionParams.setConnectionTimeout(httpParams,
					HTTP_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, HTTP_SOCKET_TIMEOUT);
			// the server_address setting, as base.MyApplication routes java.net requests
			String server = context.getString(R.string.server_address);
			// A non-empty value is parsed by HttpHost.create and becomes the default proxy for
			// every request this client sends.
			if (server.length() > 0) {
				ConnRouteParams.setDefaultProxy(httpParams, HttpHost.create(server));
			}
			mHttpClient = new DefaultHttpClient(httpParams);
		}
	}

	/**
	 * get
	 * 
	 * @param mUri
	 * @param mHeaderMap
	 * @return
	 */
	public HttpResponse get(String mUri, HashMap<String, String> mHeaderMap) {
		if (mHttpClient == null) {
			return null;
		}
		HttpResponse mResponse = null;
		final HttpGet mHttpGet = new HttpGet(mUri);
		if (mHttpGet == null) {
			return mResponse;
		}
		// A null map sends the request with no extra headers.
		if (mHeaderMap != null) {
			for (Map.Entry<String, String> mEntry : mHeaderMap.entrySet()) {
				if (mEntry != null) {
					mHttpGet.addHeader(mEntry.getKey(), mEntry.getValue());
				}
			}
		}
		try {
			// The entity stays unread here; BaseHttpJson's parse methods read it or drain it.
			mResponse = mHttpClient.execute(mHttpGet);
			return mResponse;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Aborting releases the connection before NetworkUtil.reconnectNetwork is asked to
			// restore the network.
			mHttpGet.abort();
			NetworkUtil.reconnectNetwork(mContext);
		}catch (Exception e) {
			e.printStackTrace();
			mHttpGet.abort();
		}
		// Null here means execution threw; a non-null response may still carry an error status.
		return mResponse;
	}

	/**
	 * post
	 * 
	 * @param mUri
	 * @param mEntity
	 * @return
	 */
	public HttpResponse post(String mUri, HttpEntity mEntity) {
		if (mHttpClient == null) {
			return null;
		}
		HttpResponse mResponse = null;
		final HttpPost mHttpPost = new HttpPost(mUri);
		// A null entity sends the POST with no body.
		if (mEntity != null) {
			mHttpPost.setEntity(mEntity);
		}
		try {
			mResponse = mHttpClient.execute(mHttpPost);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			mHttpPost.abort();
			NetworkUtil.reconnectNetwork(mContext);
		}catch (Exception e) {
			e.printStackTrace();
			mHttpPost.abort();
		}
		return mResponse;
	}

	/**
	 * post
	 * 
	 * @param mUri
	 * @param mEntity
	 * @param mHeaderMap
	 * @return
	 */
	public HttpResponse post(String mUri, HttpEntity mEntity,
			HashMap<String, String> mHeaderMap) {
		if (mHttpClient == null) {
			return null;
		}
		HttpResponse mResponse = null;
		final HttpPost mHttpPost = new HttpPost(mUri);
		if (mHttpPost == null) {
			return mResponse;
		}
		if (mHeaderMap != null) {
			for (Map.Entry<String, String> mEntry : mHeaderMap.entrySet()) {
				if (mEntry != null) {
					mHttpPost.addHeader(mEntry.getKey(), mEntry.getValue());
				}
			}
		}
		if (mEntity != null) {
			mHttpPost.setEntity(mEntity);
		}
		try {
			mResponse = mHttpClient.execute(mHttpPost);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResponse;
	}

	/**
	 * put
	 * 
	 * @param mUri
	 * @param mEntity
	 * @return
	 */
	public HttpResponse put(String mUri, HttpEntity mEntity) {
		if (mHttpClient == null) {
			return null;
		}
		HttpResponse mResponse = null;
		final HttpPut mHttpPut = new HttpPut(mUri);
		if (mHttpPut == null) {
			return mResponse;
		}
		// A null entity sends the PUT with no body.
		if (mEntity != null) {
			mHttpPut.setEntity(mEntity);
		}
		try {
			mResponse = mHttpClient.execute(mHttpPut);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			mHttpPut.abort();
			NetworkUtil.reconnectNetwork(mContext);
		}catch (Exception e) {
			e.printStackTrace();
			mHttpPut.abort();
		}
		return mResponse;
	}

	/**
	 * put
	 * 
	 * @param mUri
	 * @param mEntity
	 * @param mHeaderMap
	 * @return
	 */
	public HttpResponse put(String mUri, HttpEntity mEntity,
			HashMap<String, String> mHeaderMap) {
		if (mHttpClient == null) {
			return null;
		}
		HttpResponse mResponse = null;
		final HttpPut mHttpPut = new HttpPut(mUri);
		if (mHttpPut == null) {
			return mResponse;
		}
		if (mHeaderMap != null) {
			for (Map.Entry<String, String> mEntry : mHeaderMap.entrySet()) {
				if (mEntry != null) {
					mHttpPut.addHeader(mEntry.getKey(), mEntry.getValue());
				}
			}
		}
		if (mEntity != null) {
			mHttpPut.setEntity(mEntity);
		}
		try {
			mResponse = mHttpClient.execute(mHttpPut);
			return mResponse;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			mHttpPut.abort();
			NetworkUtil.reconnectNetwork(mContext);
		}catch (Exception e) {
			e.printStackTrace();
			mHttpPut.abort();
		}
		return mResponse;
	}

	/**
	 * Sends a DELETE with the given headers and no body; the result follows the same rules as get.
	 */
	public HttpResponse delete(String mUri, HashMap<String, String> mHeaderMap) {
		if (mHttpClient == null) {
			return null;
		}
		HttpResponse mResponse = null;
		final HttpDelete mHttpDelete = new HttpDelete(mUri);
		if (mHttpDelete == null) {
			return mResponse;
		}
		if (mHeaderMap != null) {
			for (Map.Entry<String, String> mEntry : mHeaderMap.entrySet()) {
				if (mEntry != null) {
					mHttpDelete.addHeader(mEntry.getKey(), mEntry.getValue());
				}
			}
		}
		try {
			mResponse = mHttpClient.execute(mHttpDelete);
			return mResponse;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			mHttpDelete.abort();
			NetworkUtil.reconnectNetwork(mContext);
		}catch (Exception e) {
			e.printStackTrace();
			mHttpDelete.abort();
		}
		return mResponse;
	}
}
