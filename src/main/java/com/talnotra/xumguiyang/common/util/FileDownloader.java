package com.talnotra.xumguiyang.common.util;

import com.talnotra.xumguiyang.util.DownLoadFileUtil;

/**
 * 文件下载，见util/DownLoadFileUtil：0成功，-1文件已存在，失败抛出异常
 */
public class FileDownloader {
    public static int download(String url, String filePath) throws Exception {
        return DownLoadFileUtil.downloadForCache(url, filePath);
    }
}
