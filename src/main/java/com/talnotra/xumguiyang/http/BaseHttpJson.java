/*
 * Turns an HttpResponse into a JSONObject in three forms: plain text, Base64 text decoded with a
 * named charset, and a gzip body holding Base64 text read as UTF-8. Each variant returns null for
 * a null response, a status outside 200–299, a missing entity or stream, an empty body or any
 * exception while reading or parsing. The body is read line by line and joined without line breaks
 * before any decoding. One shared instance is handed out by getInstance.
 */
package com.talnotra.xumguiyang.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * BaseHttpJson
 *
 */
public class BaseHttpJson {

	/**
	 * Created lazily on the first getInstance call; the constructor is protected, so subclasses
	 * can still be built.
	 */
	private static BaseHttpJson mInstance = null;

	public static BaseHttpJson getInstance() {
		if (mInstance == null) {
			mInstance = new BaseHttpJson();
		}
		return mInstance;
	}

	protected BaseHttpJson() {
	}

	/**
	 * parse
	 * 
	 * @param mResponse
	 * @return
	 */
	public JSONObject parse(HttpResponse mResponse) {
		if (mResponse == null) {

			return null;
		} else {
			int mHttpStatusCode = mResponse.getStatusLine().getStatusCode();
			// Example: 200 passes this check, while 304 or 404 is drained and gives null.
			if (mHttpStatusCode < 200 || mHttpStatusCode >= 300) {
				// an answer left unread keeps the client's one connection, and every later request fails
				EntityUtils.consumeQuietly(mResponse.getEntity());

				return null;
			}
			final HttpEntity mHttpEntity = mResponse.getEntity();
			if (mHttpEntity == null) {

				return null;
			} else {
				try {
					InputStream mInputStream = mHttpEntity.getContent();
					if (mInputStream == null) {

						return null;
					} else {
						InputStreamReader mInputStreamReader = new InputStreamReader(
								mInputStream);
						if (mInputStreamReader == null) {
							mInputStream.close();
							return null;
						}
						BufferedReader mBufferedReader = new BufferedReader(
								mInputStreamReader);
						if (mBufferedReader == null) {
							mInputStream.close();
							return null;
						}
						StringBuilder mStringBuilder = new StringBuilder();
						if (mStringBuilder == null) {
							mInputStream.close();
							return null;
						}
						String mLine = null;
						while (true) {
							// readLine strips each line ending, so a body split over several lines
							// is joined into one string.
							mLine = mBufferedReader.readLine();
							if (mLine == null) {
								break;
							}
							mStringBuilder.append(mLine);
						}
						// Closing the content stream on the success path also lets the client
						// reuse its connection.
						mInputStream.close();
						JSONObject mJsonObject = null;
						String mJsonStr = mStringBuilder.toString();
						// An empty body returns null instead of letting the JSONObject constructor
						// throw.
						if (mJsonStr != null && mJsonStr.length() > 0) {
							// Malformed JSON throws JSONException, which the catch below turns
							// into null.
							mJsonObject = new JSONObject(mJsonStr);
						}

						return mJsonObject;
					}
				} catch (Exception e) {
					e.printStackTrace();

					return null;
				}
			}
		}
	}

	/**
	 * parse
	 * 
	 * @param mResponse
	 *            (Base64 String)
	 * @return
	 */
	public JSONObject parse(HttpResponse mResponse, String mCoder) {
		if (mResponse == null) {

			return null;
		} else {
			int mHttpStatusCode = mResponse.getStatusLine().getStatusCode();
			if (mHttpStatusCode < 200 || mHttpStatusCode >= 300) {
				EntityUtils.consumeQuietly(mResponse.getEntity());

				return null;
			}
			final HttpEntity mHttpEntity = mResponse.getEntity();
			if (mHttpEntity == null) {

				return null;
			} else {
				try {
					InputStream mInputStream = mHttpEntity.getContent();
					if (mInputStream == null) {

						return null;
					} else {
						InputStreamReader mInputStreamReader = new InputStreamReader(
								mInputStream);
						if (mInputStreamReader == null) {
							mInputStream.close();
							return null;
						}
						BufferedReader mBufferedReader = new BufferedReader(
								mInputStreamReader);
						if (mBufferedReader == null) {
							mInputStream.close();
							return null;
						}
						StringBuilder mStringBuilder = new StringBuilder();
						if (mStringBuilder == null) {
							mInputStream.close();
							return null;
						}
						String mLine = null;
						while (true) {
							mLine = mBufferedReader.readLine();
							if (mLine == null) {
								break;
							}
							mStringBuilder.append(mLine);
						}
						mInputStream.close();
						JSONObject mJsonObject = null;
						String mJsonStr = mStringBuilder.toString();
						if (mJsonStr != null && mJsonStr.length() > 0) {
							// The lines are joined before decoding, so Base64 wrapped across lines
							// decodes as one block; the bytes are then read with the charset named
							// by mCoder, and an unknown name throws and gives null.
							mJsonStr = new String(Base64Coder
									.decode(mJsonStr), mCoder);
							mJsonObject = new JSONObject(mJsonStr);
						}

						return mJsonObject;
					}
				} catch (Exception e) {
					e.printStackTrace();

					return null;
				}
			}
		}
	}

	/**
	 * parseGzip
	 * 
	 * @param mResponse
	 * @return
	 */
	public JSONObject parseGzip(HttpResponse mResponse) {
		if (mResponse == null) {

			return null;
		} else {
			int mHttpStatusCode = mResponse.getStatusLine().getStatusCode();
			if (mHttpStatusCode < 200 || mHttpStatusCode >= 300) {
				EntityUtils.consumeQuietly(mResponse.getEntity());

				return null;
			}
			final HttpEntity mHttpEntity = mResponse.getEntity();
			if (mHttpEntity == null) {

				return null;
			} else {
				try {
					InputStream mInputStream = mHttpEntity.getContent();
					if (mInputStream == null) {

						return null;
					} else {
						// A body that is not gzip makes this constructor throw, which the catch
						// below turns into null.
						GZIPInputStream mGzipStream = new GZIPInputStream(
								mInputStream);
						if (mGzipStream == null) {
							return null;
						}
						InputStreamReader mInputStreamReader = new InputStreamReader(
								mGzipStream);
						if (mInputStreamReader == null) {
							mGzipStream.close();
							return null;
						}
						BufferedReader mBufferedReader = new BufferedReader(
								mInputStreamReader);
						if (mBufferedReader == null) {
							mGzipStream.close();
							return null;
						}
						StringBuilder mStringBuilder = new StringBuilder();
						if (mStringBuilder == null) {
							mGzipStream.close();
							return null;
						}
						String mLine = null;
						while (true) {
							mLine = mBufferedReader.readLine();
							if (mLine == null) {
								break;
							}
							mStringBuilder.append(mLine);
						}
						// Closing the gzip stream also closes the entity's content stream beneath
						// it.
						mGzipStream.close();
						JSONObject mJsonObject = null;
						String mJsonStr = mStringBuilder.toString();
						if (mJsonStr != null && mJsonStr.length() > 0) {
							// The unzipped text is itself Base64; its decoded bytes are read as
							// UTF-8.
							mJsonStr = new String(Base64Coder
									.decode(mJsonStr), "UTF-8");
							mJsonObject = new JSONObject(mJsonStr);
						}
						return mJsonObject;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Only this variant drains the entity when reading fails; the other two return
					// null at once.
					EntityUtils.consumeQuietly(mHttpEntity);
				}
				return null;
			}
		}
	}

}
