/*
 * Encodes Android bitmaps into in-memory image bytes, either as a full PNG or as a square JPEG cut
 * from the bitmap's top-left corner. Both methods compress into a ByteArrayOutputStream and return
 * its contents. Each can recycle the caller's bitmap once it has been read, so a caller that
 * passes true must not use that bitmap afterwards.
 */
package com.talnotra.xumguiyang.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap转换为字节数组
 */
public class BitmapUtil {
    /**
     * PNG is lossless, so the quality value has no effect and every pixel is kept. Recycling
     * happens only after compress has finished reading the bitmap.
     */
    public static byte[] toPngBytes(Bitmap bmp, boolean isrecycleBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isrecycleBitmap) {
            bmp.recycle();
        }
        byte[] retBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retBytes;
    }


    public static byte[] toSquareJpegBytes(Bitmap bmp, boolean isrecycleBitmap) {
        // Both sides take the shorter edge, so a 1080x1920 bitmap gives a 1080x1080 result.
        int bmpwidth = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();
        int bmpheight = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();

        Bitmap photoAfter = Bitmap.createBitmap(bmpwidth, bmpheight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(photoAfter);
        // The source and target rectangles are the same square at the origin. The top-left part is
        // copied without scaling, and anything past the shorter edge is dropped.
        Rect src = new Rect(0, 0, bmpwidth, bmpheight);
        Rect targe = new Rect(0, 0, bmpwidth, bmpheight);
        canvas.drawBitmap(bmp, src, targe, null);
        if (isrecycleBitmap) {
            bmp.recycle();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photoAfter.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 以质量100压缩图像
        // The intermediate RGB_565 bitmap is always recycled here, because only its JPEG bytes
        // leave the method.
        photoAfter.recycle();
        byte[] retBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retBytes;
    }
}
