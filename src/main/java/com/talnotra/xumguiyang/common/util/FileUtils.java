package com.talnotra.xumguiyang.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * 文件相关的工具方法
 */
public class FileUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 目录已存在或创建成功时返回true
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void deleteChildren(String path) {
        FileSizeUtil.clearDirectory(new File(path));
    }

    public static long totalFileSize(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    public static long getBitmapBytes(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    public static String formatFileSize(long size) {
        return FileSizeUtil.formatSize(size);
    }

    /**
     * 按目标宽高取样解码资源图片
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
