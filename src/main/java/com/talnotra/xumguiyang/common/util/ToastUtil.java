/*
 * Shows short, centered toasts through one static Toast built on the application context. Reusing
 * that instance makes a new message replace the text of the current toast, so messages don't
 * queue. Both methods behave the same.
 */
package com.talnotra.xumguiyang.common.util;

import android.view.Gravity;
import android.widget.Toast;

import com.talnotra.xumguiyang.base.MyApplication;

/**
 * 这是一个显示Toast的工具类
 *
 */
public class ToastUtil {

    public static Toast toast;
    /**
     * 显示短时间Toast
     * @param message 显示的文本
     */
    public static void showToast(String message) {
        // The first call creates the toast. Later calls only change its text, so its duration
        // stays LENGTH_SHORT.
        if (toast == null) {
            toast = Toast
                    .makeText(MyApplication.a(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        // Gravity is set on every call because the field is public and other code could change it.
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * 显示短时间Toast
     * @param message 显示的文本
     */
    public static void showCenteredToast(String message) {
        // This method shares the same toast instance as showToast, so a call from either one
        // replaces the other's message.
        if (toast == null) {
            toast = Toast
                    .makeText(MyApplication.a(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
