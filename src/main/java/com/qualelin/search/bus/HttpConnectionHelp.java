/*
 * Sends HTTP requests and returns response bodies as text, mostly through one lazily built Apache
 * HttpClient that all callers share. getHttpClient builds that client once, with a thread-safe
 * pool of up to 100 connections. resultStringData uses it for GET requests, and closeClient shuts
 * the pool down and clears the field, so the next GET builds a new client. Apart from that,
 * getConnection opens a POST HttpURLConnection with short timeouts, and getString reads a
 * connection's whole reply and then disconnects.
 */
package com.qualelin.search.bus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpConnectionHelp {
	/**
	 * Stays null until the first getHttpClient call, and becomes null again after closeClient.
	 */
	private static HttpClient client = null;

	/**
	 * Synchronized so that two threads making their first call together still build only one
	 * client, which every later call then reuses.
	 */
	private static synchronized HttpClient getHttpClient() {
		if (null == client) {
			HttpParams params = new BasicHttpParams();
			// A caller waits up to 2000 ms for a free pooled connection, up to 5000 ms to connect
			// and up to 5000 ms between reads.
			ConnManagerParams.setTimeout(params, 2000);
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 5000);
			// The per-route limit of 100 equals the total limit, so requests to one host may use
			// the whole pool.
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(100);
			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
			ConnManagerParams.setMaxTotalConnections(params, 100);
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Redirects are not followed, so a 3xx reply stays non-200 and resultStringData
			// returns "".
			HttpClientParams.setRedirecting(params, false);
			String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
			HttpProtocolParams.setUserAgent(params, userAgent);
			HttpConnectionParams.setTcpNoDelay(params, true);
			// Plain sockets serve http on port 80, and the default SSL socket factory serves https
			// on port 443.
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme(
					"http",
					org.apache.http.conn.scheme.PlainSocketFactory
							.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			client = new DefaultHttpClient(conMgr, params);
			((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(schReg, null)); // the JVM's ProxySelector, as java.net requests
		}

		return client;
	}

	/**
	 * The body is returned only for status 200, read line by line with the platform default
	 * charset and with "\n" after each line, so "a\r\nb" becomes "a\nb\n". A non-200 reply, a
	 * missing entity or a ClientProtocolException gives "", and a timeout or other IOException
	 * gives "timeout".
	 */
	public static String resultStringData(String url) {
		// The return value is ignored, and the static field is read directly below.
		getHttpClient();
		String resultData = "";
		InputStream inputStream = null;
		HttpEntity entity = null;
		HttpGet request = null;
		try {
			request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			// Taken for every status, so that the finally block releases the connection of a
			// non-200 reply too.
			entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() == 200) {
				if (entity != null) {
					inputStream = entity.getContent();
					InputStreamReader sreader = new InputStreamReader(
							inputStream);
					BufferedReader reader = new BufferedReader(sreader);
					String inputLine = null;

					while ((inputLine = reader.readLine()) != null) {
						resultData += (inputLine + "\n");
					}
					sreader.close();
				}

			}
		} catch (ConnectTimeoutException e) {
			resultData = "timeout";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			resultData = "timeout";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			request.abort();
			e.printStackTrace();
		} catch (IOException e) {
			request.abort();
			resultData = "timeout";
			e.printStackTrace();
		} finally {
			// Closing the stream and consuming the entity hand the connection back to the pool. An
			// error here replaces even a body that was read successfully with "timeout".
			try {
				if (inputStream != null)
					inputStream.close();
				if (entity != null)
					entity.consumeContent();
			} catch (ConnectTimeoutException e) {
				resultData = "timeout";
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				resultData = "timeout";
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				request.abort();
				e.printStackTrace();
			} catch (IOException e) {
				resultData = "timeout";
				request.abort();
				e.printStackTrace();
			}
		}
		return resultData;
	}

	/**
	 * Opens a POST connection with 3000 ms connect and read timeouts and connects it. Exceptions
	 * from opening or connecting are caught, so the connection object is returned whether or not
	 * connect succeeded, and failures only show up when the caller reads.
	 */
	public static HttpURLConnection getConnection(String url) {
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) myFileUrl.openConnection();
			// Output is enabled so that the caller can write a request body before reading the
			// reply.
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoInput(true);
			conn.connect();
		} catch (SocketTimeoutException e) {
		} catch (SocketException e) {
			String message = e.getMessage();
			if (message.equals("Socket closed")) {
			}
		} catch (IOException e) {
			int connTimeout = conn.getConnectTimeout();
			if (connTimeout != 1) {
				int readTimeout = conn.getReadTimeout();
			}
		}
		return conn;
	}

	/**
	 * Reads the reply the same way as resultStringData, with "\n" after each line. On an error it
	 * returns what has been read so far, which can be "", and the finally block disconnects in
	 * every case.
	 */
	private static synchronized String getString(HttpURLConnection conn) {
		String result = "";
		try {
			InputStreamReader reader = new InputStreamReader(
					conn.getInputStream());
			BufferedReader buffereader = new BufferedReader(reader);
			String inputLine = null;
			while ((inputLine = buffereader.readLine()) != null) {
				result += (inputLine + "\n");
			}
			reader.close();
			conn.disconnect();
		} catch (SocketTimeoutException e) {

		} catch (SocketException e) {
			String message = e.getMessage();
			if (message.equals("Socket closed")) {
			}
		} catch (IOException e) {
			if (result == "") {
				int timeout = conn.getConnectTimeout();
				if (timeout != 1) {
					int readTimeout = conn.getReadTimeout();
				}
			}
		} finally {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * After shutdown, the next resultStringData call builds a new client with a fresh pool.
	 */
	public static void closeClient() {
		if (client != null) {
			if (client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		}
	}
}
