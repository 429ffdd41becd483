package com.talnotra.xumguiyang.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

/**
 * 底部弹出的两项选择（pw_above_tv、pw_middle_tv，点击交给调用方的listener）和取消
 */
public class PhotoPopup extends PopupWindow {
    private TextView aboveText;
    private TextView cancelText;

    public PhotoPopup(Activity activity, String aboveTitle, String middleTitle, View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        aboveText = (TextView) view.findViewById(R.id.pw_above_tv);
        TextView middleText = (TextView) view.findViewById(R.id.pw_middle_tv);
        cancelText = (TextView) view.findViewById(R.id.pw_cancel_tv);
        aboveText.setText(aboveTitle);
        middleText.setText(middleTitle);
        aboveText.setOnClickListener(listener);
        middleText.setOnClickListener(listener);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 是否显示上面的选项和取消按钮
     */
    public void setPartsVisible(boolean aboveVisible, boolean cancelVisible) {
        aboveText.setVisibility(aboveVisible ? View.VISIBLE : View.GONE);
        cancelText.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }
}
