package com.talnotra.xumguiyang.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.ImageLoader2;

/**
 * 查看所选图片（extra "img"：本地路径或网址）：双指缩放，单击关闭
 */
public class GestureImageActivity extends Activity {
    private ImageView imageView;
    private float scale = 1f;
    /**
     * 本次触摸是否缩放过：缩放后的抬起不关闭
     */
    private boolean scaled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        String path = getIntent().getStringExtra("img");
        if (path != null && DataUtil.isHttpUrl(path)) {
            ImageLoader2.displayImage(path, imageView);
        } else if (path != null) {
            imageView.setImageURI(Uri.parse(path));
        }
        final ScaleGestureDetector detector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // 相对原图缩放1到5倍
                float next = Math.max(1f, Math.min(scale * d.getScaleFactor(), 5f));
                Matrix matrix = new Matrix(imageView.getImageMatrix());
                matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                scaled = true;
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scaled = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP && !scaled) {
                    v.performClick();
                }
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
