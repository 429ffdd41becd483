/*
 * Decodes image files into downsampled bitmaps, can rotate them and stamp an overlay bitmap and
 * text on them, then re-encodes them as PNG or 50%-quality JPEG and writes the bytes to a path.
 * Each deflateImage overload repeats the same two-pass decode: a bounds-only pass fills
 * outWidth/outHeight, a sample factor is derived from the size limits, and a second pass decodes
 * the reduced bitmap. The bitmap then passes through optional rotation and watermarkBitmap, is
 * compressed in memory, and writeImageExternal does the file write. All methods are static and
 * share no state; decode and write errors are printed and reported as null or false.
 */
package com.talnotra.xumguiyang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ImageUtil {
	
	/**
	 * 从SD卡中解码图片。
	 * @param imgPath 要解码图片的路径。
	 * @param maxWidth 解码图片的最大宽度，非精确值。
	 * @param maxHeight 解码图片的最大高度，非精确值。
	 * @return　如果成功，返回图片的Bitmap，否则返回null。
	 */
	public static Bitmap decodeBitmap(String imgPath, int maxWidth, int maxHeight) {
		
		Bitmap bmp = null;
		// Returns null at once for a null or empty path or one that FileUtil reports as absent,
		// before any decoding work.
		if (imgPath == null || imgPath.length() <= 0 || !FileUtil.isFileExist(imgPath)) {
			return bmp;
		}
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		
		if (option == null) {
			return bmp;
		}
		
		// With inJustDecodeBounds set, decodeFile reads only the header and fills
		// outWidth/outHeight without allocating pixels; if the file can't be read these stay
		// non-positive, so the checks below leave both factors at 1.
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, option);
		
		int bmpWidth = option.outWidth;
		int bmpHeight = option.outHeight;
		
		int xSize = 1;
		// Integer division gives the reduction per axis: a 4000x3000 file with limits 1000x1000
		// gives xSize 4 and ySize 3, while 1500 against a limit of 1000 gives 1, so no reduction.
		if (maxWidth > 0 && bmpWidth > 0 && bmpWidth > maxWidth) {
			xSize = bmpWidth / maxWidth;
		}
		
		int ySize = 1;
		if (maxHeight > 0 && bmpHeight > 0 && bmpHeight > maxHeight) {
			ySize = bmpHeight / maxHeight;
		}
		
		// The flag must be cleared or the second decode would again return no pixels. Taking the
		// smaller factor keeps sampling from pushing either side below its limit, so the result
		// may exceed one limit: the 4000x3000 example uses 3, which the decoder rounds down to a
		// power of two, 2, giving 2000x1500.
		option.inJustDecodeBounds = false;
		option.inSampleSize = Math.min(xSize, ySize);
		
		option.inInputShareable = true;
		
		option.inPurgeable = true; 
		
		// A decode error is printed and bmp stays null, which the caller receives.
		try {
			bmp = BitmapFactory.decodeFile(imgPath, option);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		
		return bmp;
	}
	
	/**
	 * 将Bitmap转换为byte[]
	 */
	public static byte[] BitmapToByte(Bitmap bmp) {
		
		byte[] imgData = null;
		
		if (bmp != null) {
			ByteArrayOutputStream bs =  new ByteArrayOutputStream();
			if (bs != null) {
				// PNG is lossless, so the quality 100 has no effect; if compress fails imgData
				// stays null and null is returned, as it is for a null bitmap.
				if (bmp.compress(Bitmap.CompressFormat.PNG, 100, bs)) {
					imgData = bs.toByteArray();
					imgData = imgData.clone();
					try {
						bs.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		
		return imgData;
	}

	/**
	 * 以PNG的格式，100%的质量，保存指定的图片。
	 * @param bmp 要保存的图片。
	 * @param path　要保存图片的路径。
	 * @return　如果保存成功，返回true,否则返回false。
	 */
	public static boolean saveBitmapToPng(Bitmap bmp, String path) {
        boolean result = false;
        if (bmp != null && path != null && path.length() > 0) {
        	// A failed conversion yields null data, which writeImageExternal rejects, so the
        	// result stays false.
        	byte[] data = BitmapToByte(bmp);
	        if (writeImageExternal(data, path)) {
	        	result = true;
	        }
        }
        return result;
    }

	/**
	 * 将图片数据写入外存
	 * @param data　要写的图片内容
	 * @param fullPath　要保存的路径。
	 * @return　如果成功，返回true，否则返回false
	 */
    private static boolean writeImageExternal(byte[]data, String fullPath) {
    	
		boolean result = false;
		RandomAccessFile randomFile = null;
		
		// Empty data, an empty path, or FileUtil reporting no external storage all fail before the
		// file is touched.
		if (data == null || data.length <= 0 || fullPath == null || fullPath.length() <= 0 || !FileUtil.isExternalStorageExist()) {
			return result;
		}
		
		// The result is assumed true from here and only turned false by a thrown exception,
		// including one from close in the finally block.
		result = true;
		
		try {
			File file = new File(fullPath);
			if (file == null) {
				return false;
			}
			// Mode "rw" creates the file if it is absent and writes the bytes starting at offset
			// 0.
			randomFile = new RandomAccessFile(file, "rw");
			if (randomFile == null) {
				return false;
			}
			randomFile.write(data);
		} catch (Exception exp) {
			exp.printStackTrace();
			result = false;
		} finally {
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				}
			}
		}
		
		return (result);
	}
	
    /**
     * 通过分辨率按系数缩放创建一张图片，按50%的质量压缩图片。
     */
	public static boolean deflateImage(String inputPath, String outPutPath, int maxWidth, int maxHeight) {
    	
    	boolean result = false;

        if (inputPath == null || inputPath.length() <= 0 || !FileUtil.isFileExist(inputPath)) {
        	return result;
        }
        
        BitmapFactory.Options option = new BitmapFactory.Options();
        if (option == null) {
        	return result;
        }
        
        // Same two-pass sizing as decodeBitmap: bounds first, then a sample factor from the
        // smaller of the per-axis ratios.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, option);
        
        int srcWidth = option.outWidth;
        int srcHeight = option.outHeight;
        
        int xSize = 1;
        if (maxWidth > 0 && srcWidth > 0 && srcWidth > maxWidth) {
        	xSize = srcWidth / maxWidth;
        }
        
        int ySize = 1;
        if (maxHeight > 0 && srcHeight > 0 && srcHeight > maxHeight) {
        	ySize = srcHeight / maxHeight;
        }
        
        option.inJustDecodeBounds = false;
        option.inSampleSize = Math.min(xSize, ySize);
        
        // 解码格式使用RGB_565 (每像素2字节)
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        
        option.inInputShareable = true;
        
        option.inPurgeable = true; 
        
        Bitmap bmp = null;
        
		try {
			bmp = BitmapFactory.decodeFile(inputPath, option);
		} catch(Exception exp) {
			exp.printStackTrace();
			return false;
		}
		
		// 转JPEG
		ByteArrayOutputStream bs =  new ByteArrayOutputStream();
		if (bs == null) {
			return false;
		}
		
		byte[]imgData = null;
		
		// Quality 50 trades file size for detail; a null decode result or a failed compress
		// returns false before anything is written.
		if (bmp != null && bmp.compress(Bitmap.CompressFormat.JPEG, 50, bs)) {
			imgData = bs.toByteArray();
			imgData = imgData.clone();
			try {
				bs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		
		// 将图片数据写入外存
		result = writeImageExternal(imgData, outPutPath);
        
        return result;
    }
	
	/**
	 * 通过给定的尺寸缩放一张图片，按50%的质量压缩图片(JPEG)。
	 * 需要窗口旋转，在放到Matrix中时，图片尺寸需要重新设置，不然图片裁掉。
	 */
	public static boolean deflateImage(String inputPath, String outPutPath, int maxWidth, int maxHeight, String orien) {
		
		boolean result = false;
		
		if (inputPath == null || inputPath.length() <= 0 || !FileUtil.isFileExist(inputPath)) {
			return result;
		}
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		if (option == null) {
			return result;
		}
		
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(inputPath, option);
		
		int srcWidth = option.outWidth;
		int srcHeight = option.outHeight;
		
		int xSize = 1;
		if (maxWidth > 0 && srcWidth > 0 && srcWidth > maxWidth) {
			xSize = srcWidth / maxWidth;
		}
		
		int ySize = 1;
		if (maxHeight > 0 && srcHeight > 0 && srcHeight > maxHeight) {
			ySize = srcHeight / maxHeight;
		}
		
		option.inJustDecodeBounds = false;
		option.inSampleSize = Math.min(xSize, ySize);
		
		// 解码格式使用RGB_565 (每像素2字节)
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		
		option.inInputShareable = true;
		
		option.inPurgeable = true; 
		
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(inputPath, option);
		} catch(Exception exp) {
			exp.printStackTrace();
			return false;
		}
		
		//add only for picture orientation
		int angle = (orien!=null&&!"".equals(orien)?Integer.parseInt(orien):0);
		// The null check comes before rotation because createBitmap needs the decoded bitmap's
		// width and height.
		if (bmp == null) {
			return false;
		}
		if(angle!=0) {
			Matrix m = new Matrix();
			// For 90 or 270 degrees createBitmap sizes the output to the rotated bounds, so an
			// 800x600 decode becomes 600x800 instead of being cropped; filter true smooths the
			// resampled pixels.
			m.setRotate(angle);
			// Rotation copies the whole decoded bitmap.
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		}
		// ----------------------------------------------------
		
		// 转JPEG
		ByteArrayOutputStream bs =  new ByteArrayOutputStream();
		if (bs == null) {
			return false;
		}
		
		byte[]imgData = null;
		
		// bmp is known to be non-null here, so only a compress failure returns false.
		if (bmp.compress(Bitmap.CompressFormat.JPEG, 50, bs)) {
			imgData = bs.toByteArray();
			imgData = imgData.clone();
			try {
				bs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		
		// 将图片数据写入外存
		result = writeImageExternal(imgData, outPutPath);
		
		return result;
	}
	
	/**
	 * 通过给定的尺寸缩放一张图片，按50%的质量压缩图片(JPEG)。
	 * 需要窗口旋转，在放到Matrix中时，图片尺寸需要重新设置，不然图片裁掉。
	 */
	public static boolean deflateImage(String inputPath, String outPutPath, int maxWidth, int maxHeight, int oriention) {
		
		boolean result = false;
		
		if (inputPath == null || inputPath.length() <= 0 || !FileUtil.isFileExist(inputPath)) {
			return result;
		}
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		if (option == null) {
			return result;
		}
		
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(inputPath, option);
		
		int srcWidth = option.outWidth;
		int srcHeight = option.outHeight;
		
		int xSize = 1;
		if (maxWidth > 0 && srcWidth > 0 && srcWidth > maxWidth) {
			xSize = srcWidth / maxWidth;
		}
		
		int ySize = 1;
		if (maxHeight > 0 && srcHeight > 0 && srcHeight > maxHeight) {
			ySize = srcHeight / maxHeight;
		}
		
		option.inJustDecodeBounds = false;
		option.inSampleSize = Math.min(xSize, ySize);
		
		// 解码格式使用RGB_565 (每像素2字节)
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		
		option.inInputShareable = true;
		
		option.inPurgeable = true; 
		
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(inputPath, option);
		} catch(Exception exp) {
			exp.printStackTrace();
			return false;
		}
		
		//add only for picture orientation
		int angle = oriention;
		if (bmp == null) {
			return false;
		}
		if(angle!=0) {
			Matrix m = new Matrix();
			m.setRotate(angle);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		}
		// ----------------------------------------------------
		
		// 转JPEG
		ByteArrayOutputStream bs =  new ByteArrayOutputStream();
		if (bs == null) {
			return false;
		}
		
		byte[]imgData = null;
		
		// Output is written only after JPEG encoding succeeds, so a failed compress leaves
		// outPutPath untouched.
		if (bmp.compress(Bitmap.CompressFormat.JPEG, 50, bs)) {
			imgData = bs.toByteArray();
			imgData = imgData.clone();
			try {
				bs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		
		// 将图片数据写入外存
		result = writeImageExternal(imgData, outPutPath);
		
		return result;
	}
	
	/**
	 * 压缩图片并添加水印图片和文字
	 * */
	public static boolean deflateImage(String inputPath, String outPutPath, int maxWidth, int maxHeight,int oriention,String watermark, String accountImage) {
		boolean result = false;
		
		if (inputPath == null || inputPath.length() <= 0 || !FileUtil.isFileExist(inputPath)) {
			return result;
		}
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		if (option == null) {
			return result;
		}
		
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(inputPath, option);
		
		int srcWidth = option.outWidth;
		int srcHeight = option.outHeight;
		
		int xSize = 1;
		if (maxWidth > 0 && srcWidth > 0 && srcWidth > maxWidth) {
			xSize = srcWidth / maxWidth;
		}
		
		int ySize = 1;
		if (maxHeight > 0 && srcHeight > 0 && srcHeight > maxHeight) {
			ySize = srcHeight / maxHeight;
		}
		
		option.inJustDecodeBounds = false;
		option.inSampleSize = Math.min(xSize, ySize);
		
		// 解码格式使用RGB_565 (每像素2字节)
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		
		option.inInputShareable = true;
		
		option.inPurgeable = true; 
		
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(inputPath, option);
		} catch(Exception exp) {
			exp.printStackTrace();
			return false;
		}
		
		//add only for picture orientation
		int angle = oriention;
		if (bmp == null) {
			return false;
		}
		if(angle!=0) {
			Matrix m = new Matrix();
			m.setRotate(angle);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		}
		// ----------------------------------------------------
		
		// add watermark
		if (bmp != null) {
			// The overlay is decoded with 200x200 limits, which are only approximate because
			// sampling uses integer factors; a null, empty or missing accountImage gives null, and
			// watermarkBitmap then draws only the text.
			Bitmap accountBmp = decodeBitmap(accountImage, 200, 200);
			// watermarkBitmap returns a new ARGB_8888 bitmap, so the JPEG below is encoded from
			// the composite and not from the decoded copy.
			bmp = watermarkBitmap(bmp, accountBmp,watermark);
		}
		// 转JPEG
		ByteArrayOutputStream bs =  new ByteArrayOutputStream();
		if (bs == null) {
			return false;
		}
		
		byte[]imgData = null;
		
		// bmp cannot be null here because watermarkBitmap returns null only for a null source.
		if (bmp.compress(Bitmap.CompressFormat.JPEG, 50, bs)) {
			imgData = bs.toByteArray();
			imgData = imgData.clone();
			try {
				bs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		// 将图片数据写入外存
		result = writeImageExternal(imgData, outPutPath);
		return result;
	}
	
	/**
	 * 压缩图片并添加水印文字
	 * */
	public static boolean deflateImage(String inputPath, String outPutPath, int maxWidth, int maxHeight,int oriention,String watermark) {
		boolean result = false;
		
		if (inputPath == null || inputPath.length() <= 0 || !FileUtil.isFileExist(inputPath)) {
			return result;
		}
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		if (option == null) {
			return result;
		}
		
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(inputPath, option);
		
		int srcWidth = option.outWidth;
		int srcHeight = option.outHeight;
		
		int xSize = 1;
		if (maxWidth > 0 && srcWidth > 0 && srcWidth > maxWidth) {
			xSize = srcWidth / maxWidth;
		}
		
		int ySize = 1;
		if (maxHeight > 0 && srcHeight > 0 && srcHeight > maxHeight) {
			ySize = srcHeight / maxHeight;
		}
		
		option.inJustDecodeBounds = false;
		option.inSampleSize = Math.min(xSize, ySize);
		
		// 解码格式使用RGB_565 (每像素2字节)
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		
		option.inInputShareable = true;
		
		option.inPurgeable = true; 
		
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(inputPath, option);
		} catch(Exception exp) {
			exp.printStackTrace();
			return false;
		}
		
		//add only for picture orientation
		int angle = oriention;
		if (bmp == null) {
			return false;
		}
		if(angle!=0) {
			Matrix m = new Matrix();
			m.setRotate(angle);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		}
		// ----------------------------------------------------
		
		// add watermark
		if (bmp != null) {
			// Passing null for the overlay skips the bitmap stamp; a null watermark string also
			// skips the text, leaving a plain recompressed copy.
			bmp = watermarkBitmap(bmp, null,watermark);
		}
		// 转JPEG
		ByteArrayOutputStream bs =  new ByteArrayOutputStream();
		if (bs == null) {
			return false;
		}
		
		byte[]imgData = null;
		
		if (bmp.compress(Bitmap.CompressFormat.JPEG, 50, bs)) {
			imgData = bs.toByteArray();
			imgData = imgData.clone();
			try {
				bs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		// 将图片数据写入外存
		result = writeImageExternal(imgData, outPutPath);
		return result;
	}
	
	// 图片上加上水印
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark,String title) {
    	Bitmap nb = null; 
    	if(src == null ) 
    	{ 
    		return nb; 
    	} 
    	
    	int w = src.getWidth(); 
    	int h = src.getHeight(); 
    	
    	nb = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888 ); 
    	Canvas cv = new Canvas( nb ); 
    	cv.drawBitmap(src, 0, 0, null); 
    	Paint p =new Paint(); 
    	if(watermark != null) 
    	{ 

    		int ww = watermark.getWidth(); 
    		p.setAlpha(255);
    		// The overlay's left edge is at w - ww + 5, so with w 1000 and ww 200 it starts at x
    		// 805 on the top row.
    		cv.drawBitmap(watermark, w - ww + 5, 0, p); 
    	}
    	if(title!= null)
    	{	
    		// If the named family is not available, Typeface.create returns a default typeface.
    		Typeface font = Typeface.create("宋体", Typeface.BOLD);  

    		TextPaint contentPaint = new TextPaint();
    		contentPaint.setColor(Color.RED); //设置颜色
    		contentPaint.setTypeface(font); //设置字体
    		contentPaint.setTextSize(30);//设置文字大小
    		//设置透明样式
    		contentPaint.setAlpha(50); 
    		// Moving the origin to (-10, h-50) puts the layout's top 50 px above the bottom edge;
    		// with ALIGN_OPPOSITE across width w, left-to-right text ends 10 px short of the right
    		// edge.
    		cv.translate(-10, h-50);
    		// A spacing multiplier of 1 with 0 extra keeps the default line height, and includepad
    		// true adds font padding above the first line.
    		StaticLayout layout = new StaticLayout(title, contentPaint, w, Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, true); 
    		layout.draw(cv);
    	}
    	
    	cv.save(Canvas.ALL_SAVE_FLAG); 
    	cv.restore(); 
    	return nb; 
    } 
	
}
