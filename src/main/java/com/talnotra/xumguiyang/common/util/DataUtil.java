/*
 * Holds small stateless helpers for strings and upload data: URL prefix checks, password padding
 * and length checks, a four-digit random code, pipe splitting, masking a string's middle, and
 * building OkHttp multipart parts from report items. The methods share no state, and each one can
 * be called on its own.
 */
package com.talnotra.xumguiyang.common.util;

import android.util.Log;

import com.talnotra.xumguiyang.common.bean.ReportItem;
import com.talnotra.xumguiyang.net.response.CountingRequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 字符串与数据处理的工具方法
 */
public class DataUtil {
    /**
     * 判断字符串是否以http开头
     */
    public static boolean isHttpUrl(String str) {
        if (str.startsWith("http")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 密码加密
     */
    public static String encryptPassword(String password) {
        // When the password is null or empty, the padding is skipped and an empty string is passed
        // to Base64Util.encode.
        String str = "";
        if (password != null && !password.equals("")) {
            String pass0 = password.trim();
            str = pass0;
            int length = pass0.length();
            str += ":";
            // Short passwords are padded with zeros until the string reaches eight characters, and
            // one more zero is then added. For "abc" this gives "abc:" → "abc:0000" → "abc:00000".
            // Passwords of eight or more characters only get the colon.
            if (length < 8) {
                for (; length < 8; length = str.length()) {
                    str += "0";
                }
                str += "0";
            }
        }
        str = Base64Util.encode(str);
        return str;
    }

    public static int generateRandomCode() {
        // Math.random() is in [0,1), so the value before truncation lies in [1000, 10000), and the
        // cast always yields a four-digit number from 1000 to 9999.
        int number1 = (int) (Math.random() * 9000 + 1000);
        return number1;
    }

    /**
     * 密码长度不小于8且小于15
     */
    public static boolean isPasswordLengthValid(String password) {

        // The length is measured after trimming, so only 8 to 14 non-edge characters pass. Null or
        // empty input returns false.
        if (password != null && !password.equals("")) {
            String trim = password.trim();
            int length = trim.length();
            if (length < 15 && length >= 8) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEightCharPassword(String password) {
        if (password != null && !password.equals("")) {
            String trim = password.trim();
            int length = trim.length();
            if (length == 8) {
                return true;
            }
        }

        return false;
    }

    /**
     * 解析“|”隔开的字符串
     */
    public static List<String> splitByPipe(String str) {
        List<String> urls = new ArrayList<>();
        if (str.contains("|")) {
            // split takes a regex, so the pipe is escaped. Trailing empty pieces are dropped:
            // "a|b|" gives [a, b], while "a||b" keeps an empty middle entry.
            String[] url1s = str.split("\\|");
            for (int i = 0; i < url1s.length; i++) {
                urls.add(url1s[i]);
            }
        } else
            urls.add(str);
        return urls;
    }

    public static List<MultipartBody.Part> buildUploadParts(List<ReportItem> reportItems, String partname) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < reportItems.size(); i++) {
            File file = new File(reportItems.get(i).getPath());
            if (file.exists()) {
                files.add(file);
            }
        }


        //计算文件的总大小
        final long totalSize = FileUtils.totalFileSize(files);

        // A one-element array lets the anonymous listeners change a counter that all the parts
        // share. A captured local variable would have to stay effectively final.
        final long[] uploaded = {0};
        //将文件列表转换成MultipartBody.Part列表
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (final File file : files) {
            Log.e("cropImagePath", "执行次数——————————————");
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            CountingRequestBody countingRequestBody = new CountingRequestBody(requestBody, new CountingRequestBody.Listener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength) {
                    // The file's length is added once a callback reports all its bytes written.
                    // The running total is only logged.
                    if (bytesWritten >= contentLength) {
                        uploaded[0] += contentLength;
                    }

                    Log.e("cropImagePath", "？？？" + uploaded[0] + "当前进度" + bytesWritten + " 总进度 " + totalSize + "文件名称" + file.getName());


                }
            });
            parts.add(MultipartBody.Part.createFormData(partname, file.getName(), countingRequestBody));
        }
        return parts;
    }

    public static String appendSignature(String str) {
        str += "\n来自贵阳百姓拍安卓客户端";
        return str;
    }

    public static String maskMiddle(String carNum) {
        // The masked window holds nine characters from index firstIndex-1 to secondIndex-1. For
        // length 18, indices 4 through 12 become "*". For lengths of 8 or fewer, every character
        // is masked.
        int firstIndex = carNum.length() / 2 - 4, secondIndex = firstIndex + 8;
        StringBuilder task = new StringBuilder();
        char c;
        for (int i = 0; i < carNum.length(); i++) {
            c = carNum.charAt(i);
            if (i < (firstIndex - 1) || i >= secondIndex) {
                task.append(c);
            } else {
                task.append("*");
            }
        }
        return task.toString();
    }
}
