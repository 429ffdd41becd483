/*
 * Downloads a URL into a local file through a sibling ".temp" file that gets the target name only
 * after the whole body is written. It returns -1 without any network access when the target
 * already exists and 0 otherwise, and any failure deletes the temporary file and rethrows.
 */
package com.talnotra.xumguiyang.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * <p>文件下载工具类</p>
 */
public class DownLoadFileUtil {
	
	public static int downloadForCache(String downLoadUrl, String fileName)throws Exception{
		
		int result = 0;
		File file = new File(fileName);
		if(file.exists()){
			return -1;	
		}
		File fph = null;
		// Encodes only spaces, control and non-ASCII characters; reserved characters and
		// existing percent escapes are kept as given.
		String encodeUrl = encodeUnsafeChars(downLoadUrl);
		URL u = new URL(encodeUrl);
		InputStream is = null;
		FileOutputStream fos = null;
		// Writing under the temporary name first keeps a partly downloaded file from appearing
		// under the final name.
		File httpFile = new File(fileName+".temp");
		try {
		  URLConnection conn = u.openConnection();
		  conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");   
		  conn.connect();
		  if((is = conn.getInputStream()) == null){
			  throw new RuntimeException("stream is null");
		  }
		  if(!httpFile.getParentFile().exists()){
			  httpFile.getParentFile().mkdirs();
		  }
		  httpFile.createNewFile();
		  fos = new FileOutputStream(httpFile);
		  byte[] buffer = new byte[1024];
		  int bufferLength = 0;
		  while((bufferLength = is.read(buffer))> 0)
		  {
			  fos.write(buffer, 0, bufferLength);
		  }
		  fos.close();
		  is.close();
		  fph = new File(fileName);
		  httpFile.renameTo(fph);
		} catch (Exception ex) {
			if (httpFile.exists()){
				httpFile.delete();
			}
			throw ex;
		}
		return result;
	}

	private static String encodeUnsafeChars(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); ) {
			// Walking by code point keeps a surrogate pair together; each character outside
			// printable ASCII becomes its UTF-8 percent bytes, e.g. é becomes %C3%A9.
			int cp = url.codePointAt(i);
			String s = new String(Character.toChars(cp));
			if (cp == ' ') {
				sb.append("%20");
			} else if (cp < 0x20 || cp > 0x7e) {
				sb.append(URLEncoder.encode(s, "utf-8"));
			} else {
				sb.append(s);
			}
			i += Character.charCount(cp);
		}
		return sb.toString();
	}

}
