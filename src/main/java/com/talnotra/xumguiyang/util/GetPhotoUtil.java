package com.talnotra.xumguiyang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.FileProviderUtil;
import com.talnotra.xumguiyang.common.util.MediaIntentUtil;
import com.talnotra.xumguiyang.ui.callback.ListCallback;

import java.io.File;

/**
 * 取照片、视频：requestCode 1 拍照，2 相册，4 录像；拍照与录像的输出文件在 mCropImagePath，
 * 结果在 onActivityResult 中取回（经由 common.util.MediaIntentUtil）
 */
public class GetPhotoUtil {
	/** 最近一次拍照或录像的输出文件 */
	public static String mCropImagePath;

	/**
	 * photoType 1 拍照，2 相册
	 */
	public static void getPhotoDialog(Activity activity, int photoType) {
		start(activity, photoType == 1 ? 1 : 2);
	}

	public static void showCameraIntent(Activity activity) {
		start(activity, 1);
	}

	public static void showGetVideoDialog(Activity activity) {
		start(activity, 4);
	}

	/**
	 * 拍照的 Intent，输出到 mCropImagePath
	 */
	public static Intent getCameraIntent(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "talnotra/xumguiyang/image");
		FileUtil.checkFolder(dir.getPath());
		File photo = new File(dir, System.currentTimeMillis() + ConstantUtil.JPG);
		mCropImagePath = photo.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
				FileProviderUtil.getFileProviderAuthority(context), photo));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intent;
	}

	/**
	 * 拍照或从相册选择
	 */
	public static void showGetPhotoDialog(final Activity activity) {
		String[] items = {activity.getString(R.string.take_photo_old), activity.getString(R.string.choose_photo_old)};
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				start(activity, which == 0 ? 1 : 2);
			}
		}).show();
	}

	/**
	 * 拍照、相册或录像（isShowVideo 为 false 时不能录像）；所选的发帖类型（2 拍照，1 相册，4 视频）交给 callback
	 */
	public static void showChoosePhotoOrVideoDialog(boolean isShowVideo, final Activity activity,
			final ListCallback callback) {
		String[] items = isShowVideo
				? new String[] {activity.getString(R.string.take_photo_old), activity.getString(R.string.choose_photo_old),
						activity.getString(R.string.record_video_old)}
				: new String[] {activity.getString(R.string.take_photo_old), activity.getString(R.string.choose_photo_old)};
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int[] types = {2, 1, 4};
				int[] requestCodes = {1, 2, 4};
				if (callback != null) {
					callback.onItemClick(Integer.valueOf(types[which]));
				}
				start(activity, requestCodes[which]);
			}
		}).show();
	}

	/**
	 * 拍照结果：照片压缩后的路径，没有照片时为 null
	 */
	public static String takePhotoResult(String path) {
		return FileUtil.isFileExist(path) ? MediaIntentUtil.compressImage(path) : null;
	}

	/**
	 * 相册结果：所选图片压缩后的副本路径，取不到时为 null
	 */
	public static String getPhotoResult(Activity activity, Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		return takePhotoResult(MediaIntentUtil.getPathFromUri(activity, data.getData()));
	}

	private static void start(Activity activity, int requestCode) {
		if (requestCode == 1) {
			activity.startActivityForResult(getCameraIntent(activity), 1);
		} else {
			MediaIntentUtil.startMediaIntent(activity, requestCode);
			mCropImagePath = requestCode == 4 ? MediaIntentUtil.currentMediaPath : null;
		}
	}
}
