/*
 * Turns an image file on disk into a smaller, watermarked JPEG file. compressAndSave first reads
 * only the image bounds to pick a sample size. It then decodes, rotates and watermarks through
 * addWatermark, compresses to JPEG at quality 50, and hands the bytes to saveBytes, which writes
 * them to the target path. Every failure along this chain is reported as false, not as an
 * exception.
 */
package com.talnotra.xumguiyang.common.util;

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

/**
 * 图片压缩、保存与加水印的工具方法
 */
public class ImageUtil {

    /**
     * 压缩和加水印同步进行
     *
     * @param srcPath    被压缩文件路径
     * @param savePath   保存文件路径
     * @param maxWidth   压缩的宽
     * @param maxHeight  压缩的高
     * @param rotate     旋转角度
     * @param waterMarks 水印文字
     * @return 是否保存成功
     */
    public static boolean compressAndSave(String srcPath, String savePath, int maxWidth, int maxHeight, int rotate,
                                          String waterMarks) {
        // Returns false when the source path is null, empty or missing.
        boolean compressFlag = false;
        if (srcPath != null && srcPath.length() > 0 && FileUtils.fileExists(srcPath)) {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            if (ops == null) {
                return compressFlag;
            }
            ops.inJustDecodeBounds = true;/** 首先设为true读取图片大小 */
            // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns
            // no pixels.
            BitmapFactory.decodeFile(srcPath, ops);
            int imageWidth = ops.outWidth, imageHeight = ops.outHeight;
            int widthScale = 1, heightScale = 1;
            // The integer division truncates. A 4000x3000 image with limits 1280x720 gives
            // widthScale 3 and heightScale 4.
            if (maxWidth > 0 && imageWidth > 0 && imageWidth > maxWidth) {
                widthScale = imageWidth / maxWidth;/** 缩小widthScale倍的大小 */
            }
            if (maxHeight > 0 && imageHeight > 0 && imageHeight > maxHeight) {
                heightScale = imageHeight / maxHeight;/** 缩小heightScale倍的大小 */
            }
            ops.inJustDecodeBounds = false;
            // The smaller factor is used, so in the example above inSampleSize is 3 and neither
            // side is shrunk more than its limit requires.
            ops.inSampleSize = widthScale <= heightScale ? widthScale : heightScale; // 压缩缩放系数
            ops.inPreferredConfig = Bitmap.Config.RGB_565;
            ops.inInputShareable = true;
            ops.inPurgeable = true;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(srcPath, ops);
            } catch (Exception e) {
                e.printStackTrace();
                return compressFlag;
            }
            if (bitmap == null) {
                return compressFlag;
            }
            // Rotation creates a new, filtered bitmap of the rotated size. A non-zero angle that
            // isn't a multiple of 90 also enlarges the bounds.
            if (rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotate);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (bitmap != null) {
                // The watermark is text only, because no image is passed.
                bitmap = addWatermark(bitmap, null, waterMarks);
            }
            /** 将缩放的图片压缩成二进制流 */
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (baos == null) {
                return compressFlag;
            }
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)) {
                return compressFlag;
            }
            final byte[] bytes = baos.toByteArray();
            final byte[] array = bytes.clone();
            try {
                baos.close();
                baos = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The bytes go straight to disk. The return value is saveBytes's result.
            return saveBytes(bytes, savePath);
        } else {
            return compressFlag;
        }

    }

    /**
     * 将值保存到磁盘
     *
     * @param bytes    要保存的数据
     * @param savePath 存储文件的路径
     * @return 操作是否成功
     */
    private static boolean saveBytes(byte[] bytes, String savePath) {
        // Returns false on empty data, an empty path or no mounted card, and writes nothing in
        // those cases.
        boolean state = false;
        if (bytes == null || bytes.length <= 0 || savePath == null || savePath.length() <= 0) {
            return state;
        }
        if (!FileUtils.isSdCardMounted()) {
            return state;
        }
        RandomAccessFile rfile = null;
        try {
            File file = new File(savePath);
            if (file == null) {
                return state;
            }
            // Mode "rw" creates the file when it is missing, and the write starts at offset zero.
            rfile = new RandomAccessFile(file, "rw");
            if (rfile == null) {
                return state;
            }
            rfile.write(bytes);
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rfile != null) {
                try {
                    rfile.close();
                } catch (IOException e) {
                    // a failed close counts as a failed save
                    state = false;
                    e.printStackTrace();
                }
            }
        }
        return state;
    }

    /**
     * 添加水印
     *
     * @param src       原图
     * @param watermark 水印图片，可为null
     * @param title     水印文字，可为null
     * @return 加水印后的新图片，src为null时返回null
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, String title) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // The output is always ARGB_8888 at the source's size. src is left untouched, and the
        // caller still owns it.
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //create new bitmap
        Canvas cv = new Canvas(newb);
        //start to draw canvas
        cv.drawBitmap(src, 0, 0, null);
        //draw src to canvas
        Paint paint = new Paint();
        //create paint
        //start to draw watermark bitmap to canvas
        if (watermark != null) {
            int ww = watermark.getWidth();   //get watermark's width
            int wh = watermark.getHeight();  //get watermark's height
            paint.setAlpha(255);
            // The watermark image sits at the top-right, shifted 5 px past the right edge, so its
            // rightmost 5 px are clipped.
            cv.drawBitmap(watermark, w - ww + 5, 0, paint);
        }
        //draw title to canvas
        if (title != null) {
            Typeface font = Typeface.create("宋体", Typeface.BOLD);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            textPaint.setTextSize(30);
            // setAlpha after setColor overrides red's full opacity with 50 out of 255, so the text
            // is faint.
            textPaint.setAlpha(50);
            // The origin moves 10 px left and 50 px above the bottom. Text lines that don't fit in
            // those 50 px fall off the canvas.
            cv.translate(-10, h - 50);
            String text = title;
            // The layout is as wide as the image and uses ALIGN_OPPOSITE, so left-to-right text is
            // right-aligned against the image's edge.
            StaticLayout sl = new StaticLayout(text, textPaint, w, Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, true);
            sl.draw(cv);
        }
        cv.save(Canvas.ALL_SAVE_FLAG);
        //save canvas
        cv.restore();
        //restore canvas

        return newb;
    }

}
