/*
 * Lazily creates one shared instance whose constructor makes sure the image, voice and video
 * folders under a fixed sdcard root exist when external storage is present. The genSavePath
 * methods build file names in those folders, from a time value plus a random number or from a
 * URL's hash, and storeResToSDCard uses genSavePath and writeImageExternal to save a drawable
 * resource as PNG. cleanImgDir empties all three folders.
 */
package com.talnotra.xumguiyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>外部存储（SD卡）的操作单例</p>
 */
public class ExternalStorageUtil {
	private static ExternalStorageUtil mInstance = null;

	public static ExternalStorageUtil getInstance() {
		if (null == mInstance) {
			mInstance = new ExternalStorageUtil();
		}
		return mInstance;
	}

	private ExternalStorageUtil() {
		this.initDir();
	}

	/**
	 * The checks run in order and stop at the first one that returns false, so a failure on the
	 * image folder leaves voice and video unchecked; without external storage nothing is touched.
	 */
	private void initDir() {
		boolean hasSDCard = FileUtil.isExternalStorageExist();
		if (!hasSDCard) {
			return;
		}
		if (!FileUtil.checkFolder("/sdcard/talnotra/xumguiyang/image/")) {
			return;
		}
		if (!FileUtil.checkFolder("/sdcard/talnotra/xumguiyang/voice/")) {
			return;
		}
		if (!FileUtil.checkFolder("/sdcard/talnotra/xumguiyang/video/")) {
			return;
		}
	}

	/**
	 * <br>功能简述:生成外部媒体文件存储路径
	 * @return 媒体文件存储路径，如果为null，则存储失败。
	 */
	public String genSavePath() {
		StringBuffer builder = new StringBuffer();
		if (builder == null) {
			return null;
		}
		// 在文件路径名称中加入长整形数据秒，在同一秒不会文件重名
		builder.append("/sdcard/talnotra/xumguiyang/image/");
		// Names take the form <time>_<random>.png in the image folder, so two calls collide only
		// when both the time value and the random number repeat.
		long curTime = SystemUtil.getCurTime();
		builder.append(curTime);
		builder.append('_');
		// 引入随机数，避免在同一秒创建的文件重名
		int randomNum = CommonUtil.getRandom();
		builder.append(randomNum);
		builder.append(".png");
		return builder.toString();
	}

	
	
	public String genSavePath(String url) {
		if (url == null) {
			return genSavePath();
		}
		StringBuffer builder = new StringBuffer();
		if (builder == null) {
			return null;
		}
		// 用url的哈希值作为文件名，同一url对应同一文件
		builder.append("/sdcard/talnotra/xumguiyang/image/");
		
		// The same URL always maps to the same file, so the path can serve as a cache key;
		// distinct URLs with equal hashes share a file, and Math.abs leaves Integer.MIN_VALUE
		// negative, giving a name that starts with '-'.
		int hashcode = url.hashCode();
		builder.append(Math.abs(hashcode));
		builder.append(".png");
		return builder.toString();
	}
	
	
	

	/**
	 * 存储资源图片
	 * 
	 * <br>注意:  保存的格式为PNG
	 * @param context 主上下文，这里要用全局上下。
	 * @param resID 图片id
	 * @param width 图片宽度, 即将图片缩到该大小
	 * @param height 图片高度，即将图片缩到该大小
	 * @return 存储成功的路径。
	 */
	public String storeResToSDCard(final Context context, int resID,
			int width, int height) {
		
		String imgPath = null;
		if (null != context && resID > 0) {
			// The resource must be a bitmap drawable, since any other drawable fails this cast
			// with ClassCastException; a null context or a resID of 0 or less returns null without
			// work.
			BitmapDrawable drawable = (BitmapDrawable) context.getResources()
					.getDrawable(resID);
			if (drawable == null) {
				return imgPath;
			}

			Bitmap srcImg = drawable.getBitmap();
			if (srcImg == null) {
				return imgPath;
			}
			Bitmap destImg;
			// Scaling happens only when both sizes are positive; otherwise the source is copied,
			// using ARGB_8888 when it reports no config, because destImg is recycled on every exit
			// below.
			if (width > 0 && height > 0) {
				destImg = Bitmap.createScaledBitmap(srcImg, width, height, true);
				if (destImg == null) {
					return null;
				}
				// The source comes from the resource drawable and is shared, so it is not
				// recycled here.
			} else {
				destImg = srcImg.copy(srcImg.getConfig() != null ? srcImg.getConfig()
						: Bitmap.Config.ARGB_8888, false);
				if (destImg == null) {
					return null;
				}
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (baos == null) return null;
			// PNG is lossless, so the quality value of 100 does not change the output.
			destImg.compress(Bitmap.CompressFormat.PNG, 100, baos);

			byte [] buf = baos.toByteArray();
			if (buf == null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				destImg.recycle();
				return imgPath;
			}

			// Every exit after compression closes the stream and recycles destImg; a missing path
			// or a failed write returns null.
			imgPath = genSavePath();
			if (null == imgPath) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				destImg.recycle();
				return imgPath;
			}
			if (!writeImageExternal(buf, imgPath)) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				destImg.recycle();
				imgPath = null;
				return imgPath;
			}
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			destImg.recycle();
		}
		return imgPath;
	}

	/**
	 * Returns true only when data and fileName are non-empty, the file opens and the write and
	 * close both succeed; any failure prints and returns false.
	 */
	public boolean writeImageExternal(byte[] data,String fileName) {
		boolean retVal = false;
		if (null != data && data.length > 0 && fileName != null
				&& fileName.length() > 0) {
			RandomAccessFile fos = null;
			File savefile = new File(fileName);
			if (savefile == null) {
				return retVal = false;	
			}
			retVal = true;
			
			try {
				File imgFile = new File(fileName);
				if (imgFile == null) {
					retVal = false;
				} else {
					// Mode "rw" creates a missing file but not missing parent folders.
					fos = new RandomAccessFile(imgFile, "rw");
					if (fos == null) {
						retVal = false;
					} else {
						fos.write(data);
					}
					
				}

			} catch (Exception e) {
				retVal = false;
				e.printStackTrace();
			}finally{
				try {
					if(fos!=null)
						fos.close();
				} catch (IOException e) {
					retVal = false;
					e.printStackTrace();
				}
			}
			
		} else {
			retVal = false;
		}
		return retVal;
	}
	
	/**
	 * <br>功能简述:清理缓存目录
	 */
	public void cleanImgDir() {
		// Empties all three media folders, not only the image one.
		FileUtil.cleanDir("/sdcard/talnotra/xumguiyang/image/");
		FileUtil.cleanDir("/sdcard/talnotra/xumguiyang/voice/");
		FileUtil.cleanDir("/sdcard/talnotra/xumguiyang/video/");
	}
	
	/**
	 * <br>功能简述:生成外部视频文件存储路径
	 * @return 媒体文件存储路径，如果为null，则存储失败。
	 */
	public String genSavePathVideo() {
		StringBuffer builder = new StringBuffer();
		if (builder == null) {
			return null;
		}
		// 在文件路径名称中加入长整形数据秒，在同一秒不会文件重名
		builder.append("/sdcard/talnotra/xumguiyang/video/");
		// Same naming as genSavePath, in the video folder with an .mp4 ending.
		long curTime = SystemUtil.getCurTime();
		builder.append(curTime);
		builder.append('_');
		// 引入随机数，避免在同一秒创建的文件重名
		int randomNum = CommonUtil.getRandom();
		builder.append(randomNum);
		builder.append(".mp4");
		return builder.toString();
	}
	
	/**
	 * <br>功能简述:生成外部语音文件存储路径
	 * @return 媒体文件存储路径，如果为null，则存储失败。
	 */
	public String genSavePathVoice() {
		StringBuffer builder = new StringBuffer();
		if (builder == null) {
			return null;
		}
		// 在文件路径名称中加入长整形数据秒，在同一秒不会文件重名
		builder.append("/sdcard/talnotra/xumguiyang/voice/");
		// Same naming again, in the voice folder with an .amr ending.
		long curTime = SystemUtil.getCurTime();
		builder.append(curTime);
		builder.append('_');
		// 引入随机数，避免在同一秒创建的文件重名
		int randomNum = CommonUtil.getRandom();
		builder.append(randomNum);
		builder.append(".amr");
		return builder.toString();
	}
	
	/**
	 * <br>功能简述:获取图片缓存目录
	 * @return 图片缓存目录
	 */
	public File getImageCacheDir(){
		File cacheDir = new File("/sdcard/talnotra/xumguiyang/image/");
		boolean isFolderExist = cacheDir.exists();
		// The directory is returned even when mkdirs fails, so callers cannot assume it exists.
		if (!isFolderExist) {
			// 若文件夹不存在，创建一个文件夹
			if (!cacheDir.mkdirs()) {
				// 若文件夹创建失败，不做处理
			}
		}
		return cacheDir;
	}

}
