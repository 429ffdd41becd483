/*
 * Builds request URLs in two styles. genUrl appends sorted, URL-encoded query parameters plus an
 * MD5 signature computed by sign, while genUrlEX appends path segments from a list in reverse
 * order. The single shared instance holds no state, so both methods depend only on their
 * arguments, though genUrl writes the signature entry into the caller's map.
 */
package com.talnotra.xumguiyang.http;

import com.talnotra.xumguiyang.util.Md5Coder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HttpRestApi {
	/**
	 * 自身实例引用。
	 */
	private static HttpRestApi mInstance = null;
	
	/**
	 * 获取实例对象。
	 * 
	 * @return RestApi对象。
	 */
	public static HttpRestApi getInstance() {
		if (null == mInstance) {
			mInstance = new HttpRestApi();
		}
		
		return mInstance;
	}
	
	/**
	 * 构造函数。
	 */
	protected HttpRestApi() {
	}
	
	/**
	 * URL生成处理函数。
	 * @param _prefixUrl 最初的URL地址。
	 * @param _signParam 签名参数。
	 * @param _secret 签名密钥。
	 * @param _params 参数列表。
	 * @return 可用的URL地址。
	 */
	public String genUrl(String _prefixUrl, String _signParam, String _secret,
			TreeMap<String, String> _params) {
		do {
			// 若指定的数据资源为空，则直接退出。
			if ((_prefixUrl == null) || (_secret == null)
					|| (_signParam == null) || (_params == null)) {
				return null;
			}
			
			// 执行签名计算。
			String signVal = this.sign(_secret, _params);
			// A null signature makes the method return null through the break. After this point
			// the signature entry is written into the caller's map and stays there after return,
			// so a second call with the same map would include it in the signed text.
			if (signVal == null) {
				break;
			}
			// 将签名参数添加到参数列表中。
			_params.put(_signParam, signVal);
			
			// 处理实际URL数据。
			StringBuffer signedUrlBuf = new StringBuffer(); // 实际URL地址。
			if (signedUrlBuf == null) {
				break;
			}
			
			// 添加URL前缀。
			signedUrlBuf.append(_prefixUrl);
			if (!_prefixUrl.endsWith("?")) {
				signedUrlBuf.append('?');    
			}
			
			// 串联参数。
			for (Map.Entry<String, String> entry : _params.entrySet()) {
				// 拼接Name。
				if (entry.getKey() != null) {
					// Keys are appended as they are, while values are URL-encoded as UTF-8.
					// Because the map is a TreeMap, pairs come out in ascending key order: {b=2,
					// a=1} with sign parameter "sign" gives "a=1&b=2&sign=...".
					signedUrlBuf.append(entry.getKey());
					signedUrlBuf.append('=');
				}
				// 拼接Value。
				if (entry.getValue() != null) {
					try {
						signedUrlBuf.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						return null;
					}
				}
				// The map always holds at least the signature entry here, so a trailing '&' exists
				// for the removal that follows the loop.
				signedUrlBuf.append('&');
			}
			
			// 删除ParamList最后的“&”字符。
			signedUrlBuf.deleteCharAt(signedUrlBuf.length()-1);
			
			return signedUrlBuf.toString();
			
		} while (false);
		return null;
	}
	
	/**
	 * URL生成处理函数。
	 * @param _prefixUrl 最初的URL地址。
	 * @param _params 参数列表。
	 * @return 可用的URL地址。
	 */
	public String genUrlEX(String _prefixUrl, List<String> _params) {
		do {
			// 若指定的数据资源为空，则直接退出。
			if ((_prefixUrl == null) || (_params == null)) {
				return null;
			}
			
			// 处理实际URL数据。
			StringBuffer signedUrlBuf = new StringBuffer(); // 实际URL地址。
			if (signedUrlBuf == null) {
				break;
			}
			
			// 添加URL前缀。
			signedUrlBuf.append(_prefixUrl);
			
			// 串联参数（参数进行逆序处理）。
			int nSize =  _params.size();
			
			for(int nIdex = nSize - 1; nIdex >= 0; nIdex--) {
				String _singleParam = _params.get(nIdex);
				if(_singleParam != null && _singleParam.length() > 0) {
					// 添加分隔符。
					signedUrlBuf.append('/');
					
					// 添加单独的参数值。
					signedUrlBuf.append(_singleParam);
				}
			}
				
			return signedUrlBuf.toString();
			
		} while (false);
		return null;
	}
	
	/**
	 * 签名处理函数。
	 * @param _secret 密钥。
	 * @param _params 参数。
	 * @return 签名计算结果。
	 */
	private String sign(String _secret, TreeMap<String, String> _params) {
		
		String result = null;
		do {	
			// 若指定的数据资源为空，则直接退出。
			if ((_secret == null) || (_params == null)) {
				break;
			}
			
			Md5Coder md5Coder = Md5Coder.getInstance();
			if (md5Coder == null) {
				break;
			}
			
			StringBuffer buf = new StringBuffer();
			if (buf == null) {
				break;
			}
			
			// 串联参数。
			buf.append(_secret);
			// The signed text is the secret, then each key directly followed by its value in
			// ascending key order, then the secret again. Secret s with {a=1, b=2} gives "sa1b2s",
			// and null keys or values are skipped.
			for (Map.Entry<String, String> entry : _params.entrySet()) {
				// 拼接Name和Value。
				if (entry.getKey() != null) {
					buf.append(entry.getKey());
				}
				if (entry.getValue() != null) {
					buf.append(entry.getValue());
				}
			}
			buf.append(_secret);
			
			// getBytes uses the platform default charset, so non-ASCII values are hashed as bytes
			// in that charset.
			result = md5Coder.encode(buf.toString().getBytes());
		} while (false);
		
		return result;
	}
}
