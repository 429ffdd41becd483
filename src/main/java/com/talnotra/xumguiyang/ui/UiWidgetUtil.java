package com.talnotra.xumguiyang.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnotra.xumguiyang.R;

public class UiWidgetUtil {
    /**
     * 
     * @Title: getLineView
     * @Description: get line view to be added to a linearLayout
     * @param context to create view
     * @param lineHeight
     * @return LinearLayout return a linearLayout to show line, or null
     */
    public static View getLineView(Context context, int lineHeight) {
        LinearLayout linearLayout = null;
        // Returns null when there is no context or lineHeight is zero or lower, so callers must
        // check for null before adding it.
        if (context != null && lineHeight > 0) {
            linearLayout = new LinearLayout(context);
            linearLayout.setBackgroundResource(R.color.color_login_line);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, lineHeight);
            linearLayout.setLayoutParams(layoutParams);

        }
        return linearLayout;
    }

    /**
     * 
     * @Title: toggleSoftInput
     * @Description: only toggle soft input
     * @param context
     */
    public static void toggleSoftInput(Context context) {
        // The InputMethodManager result is not null-checked. Nothing happens unless an input
        // method is active.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * 
     * @Title: hideSoftInput
     * @Description: hide keyboard from the view's windows
     * @param context to get window
     * @param view to get window
     */
    public static void hideSoftInput(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    /**
     * 
     * @Title: showSoftInput
     * @Description: show keyboard for the view
     * @param context to get window
     * @param view to get window
     */
    public static void showSoftInput(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.showSoftInput(view, 0);
            }
        }

    }

    /**
     * 
     * @Title: setEditTextErrorWithColor
     * @Description: setEditTextErrorWithColor using color not setError icon
     * @param view
     * @param color
     * @param errerString
     */
    public static void setEditTextErrorWithColor(EditText view, int color,
        String errerString) {
        // The span covers the whole string, e.g. a 5-character message gets a span from 0 to 5.
        if (view != null && errerString != null) {
            ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(color);
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(
                errerString);
            ssBuilder.setSpan(fgColorSpan, 0, errerString.length(), 0);
            view.setError(ssBuilder);
        }
    }

    /**
     * 
     * @Title: setRotateImage
     * @Description: setRotate
     * @param context
     * @param imageView
     * @param imgRes
     * @param dgree
     */
    public static void setRotateImage(Context context, ImageView imageView,
        int imgRes, int dgree) {
        // No null checks: a null context, an undecodable resource or a null ImageView throws. The
        // rotated copy is what gets displayed.
        Matrix matrix = new Matrix();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
            imgRes);
        matrix.setRotate(dgree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
            bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 
     * @Title: sp2px
     * @param mContext
     * @param dipValue
     * @return int return -1 if context is null
     */
    public static int sp2px(Context mContext, float dipValue) {
        // Returns -1 for a null context, so -1 cannot be told apart from a real result.
        int result = -1;
        if (mContext != null) {
            // Scales by density and the user's font size. For example, 10sp at scaledDensity 1.5
            // gives 15 pixels.
            float fPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                dipValue, mContext.getResources().getDisplayMetrics());
            result = Math.round(fPx);
        }
        return result;
    }

    /**
     * 
     * @Title: dp2px
     * @param mContext
     * @param dipValue
     * @return int return -1 if context is null
     */
    public static int dp2px(Context mContext, float dipValue) {
        int result = -1;
        if (mContext != null) {
            // For example, 10dp at density 2.0 gives 20 pixels. Math.round rounds 0.5 up.
            float fPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, mContext.getResources().getDisplayMetrics());
            result = Math.round(fPx);
        }
        return result;
    }
}
