/*
 * Shows a score result in a centered, untitled dialog with an image, a message and two styled
 * buttons, and passes each button tap plus the type back to a ScoreListener. The constructor maps
 * the type to texts, an image resource, background drawables and color resource ids. onCreate
 * inflates dialog_receive_two_button, and applyStyle copies the chosen style onto the views. Type
 * 2 uses the second grade image and the second button background on the right. Types 0 and 1 get
 * identical settings, and any other type shows no score.
 */
package com.talnotra.xumguiyang.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

public class ScoreDialog extends Dialog implements View.OnClickListener {
    /**
     * 0->不及格  1->优秀
     */

    public static final int[] gradeImages = {R.mipmap.dialog_grade_fail, R.mipmap.dialog_grade_excellent};

    /**
     * 0.蓝色按钮背景 1.红色按钮背景 2.白色按钮背景
     */

    public static final int[] buttonBackgrounds = {R.mipmap.dialog_btn_bg_blue, R.mipmap.dialog_btn_bg_red, R.mipmap.dialog_btn_bg_white};

    /**
     * These are color resource ids, not color values; applyStyle resolves them through the
     * context's resources. Indexes 0 to 2 are used.
     */
    public static final int[] buttonTextColors = {R.color.dialog_receive_f95568, R.color.dialog_receive_ffffff, R.color.dialog_receive_3d6bfc};

    private Context context;
    ScoreListener listener;
    TextView leftTxt;
    TextView rightTxt;
    TextView textTxt;
    ImageView hintImag;
    private String message;
    private String leftText;
    private String rightText;
    private String score;
    private int type;
    /**
     * Every constructor branch overwrites these zero defaults, so a real resource id always
     * reaches applyStyle.
     */
    private int imageRes = 0;
    private int leftBackground = 0;
    private int rightBackground = 0;
    private int leftTextColor = 0;
    private int rightTextColor = 0;

    public ScoreDialog(Context context, int type, String score, ScoreListener listener) {
        super(context);
        this.context = context;
        this.score = score;
        this.type = type;
        this.listener = listener;

        // Example: type 2 with score "95" appends "95" to the fixed message prefix and picks
        // gradeImages[1], buttonBackgrounds[2] on the left, [1] on the right, and text colors [0]
        // and [1].
        if (this.type == 0) {
            message = "您的分数为"+score;
            leftText = " 重新回答";
            rightText = "关闭";


            imageRes = gradeImages[0];
            leftBackground = buttonBackgrounds[2];
            rightBackground = buttonBackgrounds[0];
            leftTextColor = buttonTextColors[2];
            rightTextColor = buttonTextColors[1];
        } else if (this.type == 1) {
            message = "您的分数为"+score;
            leftText = " 重新回答";
            rightText = "关闭";

            imageRes = gradeImages[0];
            leftBackground = buttonBackgrounds[2];
            rightBackground = buttonBackgrounds[0];
            leftTextColor = buttonTextColors[2];
            rightTextColor = buttonTextColors[1];
        } else if (this.type == 2) {
            message = "您的分数为"+score;
            leftText = " 重新回答";
            rightText = "立即领奖";

            imageRes = gradeImages[1];
            leftBackground = buttonBackgrounds[2];
            rightBackground = buttonBackgrounds[1];
            leftTextColor = buttonTextColors[0];
            rightTextColor = buttonTextColors[1];
        } else {
            message = "分数未知";
            rightText = "关闭";
            leftText = "关闭";

            imageRes = gradeImages[0];
            leftBackground = buttonBackgrounds[2];
            rightBackground = buttonBackgrounds[0];
            leftTextColor = buttonTextColors[2];
            rightTextColor = buttonTextColors[1];
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receive_two_button, null);

        setContentView(view);

        initViews(view);

        WindowManager.LayoutParams params = window.getAttributes();
				/* 宽度屏幕的5/6 */
        params.width = 5 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 6;

        window.setAttributes(params);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_txt:
                // The dialog does not close itself. The listener receives the raw type so it can
                // tell which result the user was viewing.
                listener.onLeftClick(view, type);
                break;
            case R.id.right_txt:
                listener.onRightClick(view, type);
                break;
        }
    }

    private void initViews(View view) {
        leftTxt = (TextView) view.findViewById(R.id.left_txt);
        rightTxt = (TextView) view.findViewById(R.id.right_txt);
        textTxt = (TextView) view.findViewById(R.id.text_txt);
        hintImag = (ImageView) view.findViewById(R.id.hintImag);
        // Must follow the lookups above, since it writes to all four views.
        applyStyle();
        rightTxt.setOnClickListener(this);
        leftTxt.setOnClickListener(this);
    }

    private void applyStyle() {

        textTxt.setText(message);
        leftTxt.setText(leftText);
        rightTxt.setText(rightText);
        hintImag.setImageResource(imageRes);
        // getColor turns the stored resource id into an actual color value.
        leftTxt.setTextColor(context.getResources().getColor(leftTextColor));
        rightTxt.setTextColor(context.getResources().getColor(rightTextColor));
        leftTxt.setBackgroundResource(leftBackground);
        rightTxt.setBackgroundResource(rightBackground);
    }

    public interface ScoreListener {
        void onLeftClick(View view, int type);

        void onRightClick(View view, int type);
    }


}
