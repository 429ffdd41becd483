/*
 * Abstract base for request classes that turn a subclass's method path plus query parameters into
 * a GET URL string. Subclasses supply getMethod(); genUrl and genUrlEX append it to one of two
 * fixed base addresses and then the sorted, encoded parameters, while createUrl instead hands a
 * list to the shared HttpRestApi singleton. createUrl only works after a constructor call with a
 * non-null Context, because that is the only place mRestApi and mUserPreferences are set.
 */
package com.talnotra.xumguiyang.http;

import android.content.Context;

import com.talnotra.xumguiyang.util.UserPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseHttpRestAPI {
	protected static final String HTTP_REST_BASE_URL = "http://app.city-portal.example/bxp";
    protected static final String HTTP_REST_BASE_URL_GRIDSEARCH_NEW = "http://app.city-portal.example:8085/ggh";
    public static final String HTTP_REST_BASE_IMAGE_UPLOAD_URL = "/uploadurl/";
	public static final String HTTP_REST_BASE_URL_NOTE_IMG = "http://203.0.113.87:8075";
	public static final String HTTP_REST_BASE_IMAGE_HEADER_URL = "http://app.city-portal.example/bxp/headerurl/";
    public static final String HTTP_REST_BASE_NEW_APK_URL = "http://app.city-portal.example/bxp";
    public static final String HTTP_REST_BASE_USER_HEADER_URL = "http://app.city-portal.example/bxp/r/cms/www/blue/bbs_member/img/face/";
    public static final String HTTP_REST_BASE_CLIENT_USER_HEADER_URL = "http://203.0.113.87:8075";
	protected static final String HTTP_REST_BASE_URL_INTENERAL = "http://10.33.1.62:8787/bxp";
	public static final String HTTP_REST_BASE_WEBSERVICE_URL = "http://app.city-portal.example/bxp";
	protected static final String HTTP_REST_BASE_URL_INTENERALIMAGE = "http://10.33.1.219:8787";
	protected static final String HTTP_REST_BASE_URL_INTENERALIMAGE_TEST_OUT = "http://203.0.113.87:8075";

	protected static final String HTTP_REST_BASE_URL_INTENERAL_XUJIANGANG = "http://10.33.1.209:8081/javabbs";
	protected static final String HTTP_REST_BASE_URL_INTENERAL_XUJIANGANG_IMAGE = "http://10.33.1.209:8081";
	protected static final String HTTP_REST_BASE_URL_INTENERAL_TEST_OUT = "http://203.0.113.87:8075/javabbs";
	protected static final String HTTP_REST_BASE_URL_IMAGE = "http://203.0.113.87:8075";
	protected static final String HTTP_REST_BASE_URL_PRODUCT_IMAGE = "http://203.0.113.87:8085";
	protected static final String HTTP_REST_BASE_URL_PRODUCT_IMAGE_NEW = "http://app.city-portal.example:8085";
	protected static final String HTTP_REST_BASE_URL_PRODUCT = "http://203.0.113.58:8085/javabbs";
	protected static final String HTTP_REST_BASE_URL_PRODUCT_NEW = "http://203.0.113.87:8085/bxp";
	protected static final String HTTP_REST_BASE_URL_PRODUCT_NEWS = "http://app.city-portal.example/bxp";

	/**
	 * Static, so every subclass constructor writes the same reference; it holds the most recent
	 * non-null Context passed to any constructor.
	 */
	protected static Context mContext = null;
	protected UserPreferences mUserPreferences = null;
	protected HttpRestApi mRestApi = null;
	
	/**
	 * With a null ctx nothing is assigned, so mUserPreferences and mRestApi stay null and
	 * createUrl returns null; preferences come from the application context rather than the one
	 * passed in.
	 */
	public BaseHttpRestAPI(Context ctx) {
		if (ctx != null) {
			mContext = ctx;
			mUserPreferences = UserPreferences.getInstance(ctx.getApplicationContext());
			mRestApi = HttpRestApi.getInstance();
		}
	}
	
	/**
	 * Returns the path appended directly after the base address with no separator added, so any
	 * leading slash has to come from here.
	 */
	protected abstract String getMethod();
	
	/**
	 * Changes the caller's list by appending the method path at its end; a null list is ignored.
	 */
	protected void setFixedParams(List<String> params) {
		if (params != null) {
            params.add(getMethod());
		}
	}
    protected void setFixedParamsEX(List<String> params) {
        if (params != null) {
            params.add(getMethod());
        }
    }
	
	/**
	 * Returns null when the constructor had no Context or params is null; otherwise params gains
	 * the method path as its last element before HttpRestApi builds the URL.
	 */
	protected String createUrl(List<String> params) {
		if (mRestApi != null && params != null) {
			setFixedParams(params);
			return mRestApi.genUrlEX(HTTP_REST_BASE_URL, params);
		}
		return null;
	}
	
	/**
	 * Keys come out in TreeMap's sorted order and only values are URL-encoded as UTF-8, so
	 * {page=1, name=a b} yields base + method + "?name=a+b&page=1". Every pair is followed by '&'
	 * and the final one is removed; an empty map gives base + method with no '?', and a null map
	 * gives null.
	 */
	public String genUrl(TreeMap<String, String> params) {
		if (params != null) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(HTTP_REST_BASE_URL);
            stringBuffer.append(getMethod());
			if (params != null && params.size() > 0) {
				stringBuffer.append('?');
			}
			
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() != null) {
					stringBuffer.append(entry.getKey());
					stringBuffer.append('=');
				}
				if (entry.getValue() != null) {
					try {
						stringBuffer.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						// The Java platform requires UTF-8 support, so this null return is not
						// reached in practice.
						return null;
					}
				}
				stringBuffer.append('&');
			}
			if (params.size() > 0) stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			return stringBuffer.toString();
		}
		return null;
	}

    /**
     * Same construction as genUrl, differing only in the base address taken from
     * HTTP_REST_BASE_URL_GRIDSEARCH_NEW.
     */
    public String genUrlEX(TreeMap<String, String> params) {
        if (params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(HTTP_REST_BASE_URL_GRIDSEARCH_NEW);
            stringBuffer.append(getMethod());
            if (params != null && params.size() > 0) {
                stringBuffer.append('?');
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    stringBuffer.append(entry.getKey());
                    stringBuffer.append('=');
                }
                if (entry.getValue() != null) {
                    try {
                        stringBuffer.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        return null;
                    }
                }
                stringBuffer.append('&');
            }
            if (params.size() > 0) stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            return stringBuffer.toString();
        }
        return null;
    }
	
	/**
	 * Whitespace-only strings count as empty, so "  " returns false.
	 */
	protected boolean isNotNull(String checkString) {
		if (checkString != null && checkString.trim().length() > 0) {
			return true;
		}
		return false;
	}
	
	protected <T> boolean isNotNull(List<T> list) {
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null for a null name; otherwise places the name, unencoded, after the upload path
	 * constant and an added slash, followed by a trailing slash.
	 */
	public static String getProjectImageURL(String imgName) {
		String url = null;
		if (imgName == null) {
			return null;
		}
		url = HTTP_REST_BASE_IMAGE_UPLOAD_URL + "/" + imgName + "/";
		return url;
	}
}
