package com.talnotra.xumguiyang.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.talnotra.xumguiyang.common.ExtraKeys;
import com.talnotra.xumguiyang.util.ConstantUtil;

import java.io.File;

/**
 * 拍照、相册、录像的Intent，结果在onActivityResult中按requestCode取回
 */
public class MediaIntentUtil {
    /**
     * 最近一次拍照或录像的输出文件
     */
    public static String currentMediaPath;

    /**
     * requestCode 1拍照，2相册，4录像（MediaRecordActivity）
     */
    public static void startMediaIntent(Activity activity, int requestCode) {
        Intent intent;
        if (requestCode == 1) {
            File dir = new File(Environment.getExternalStorageDirectory(), "talnotra/xumguiyang/image");
            FileUtils.createDirectory(dir.getPath());
            File photo = new File(dir, System.currentTimeMillis() + ConstantUtil.JPG);
            currentMediaPath = photo.getPath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    FileProviderUtil.getFileProviderAuthority(activity), photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (requestCode == 4) {
            String dir = PathManager.getInstance().getVideoPath();
            FileUtils.createDirectory(dir);
            currentMediaPath = dir + System.currentTimeMillis() + ConstantUtil.MP4;
            intent = new Intent();
            intent.setClassName(activity, "com.talnotra.xumguiyang.mvp.ui.activity.MediaRecordActivity");
            intent.putExtra(ExtraKeys.OUTPUT_PATH, currentMediaPath);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 压缩到图片缓存目录，失败时返回原路径
     */
    public static String compressImage(String path) {
        String savePath = ConstantUtil.EXTERNAL_IMAGE_STORE_DIR + System.currentTimeMillis() + ConstantUtil.JPG;
        FileUtils.createDirectory(ConstantUtil.EXTERNAL_IMAGE_STORE_DIR);
        if (ImageUtil.compressAndSave(path, savePath, 720, 1280, 0, null)) {
            return savePath;
        }
        return path;
    }

    /**
     * 相册返回的Uri转文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
