/*
 * Asks for one line of text in a centered, untitled dialog with confirm, cancel and
 * forgot-password actions, each passed to an InputDialogListener. The constructor only stores the
 * title, hint and listener. onCreate inflates dialog_base_input_two_button, fills in the title and
 * the input hint, registers this class on the three clickable views and widens the window. Input
 * is trimmed before it is handed on, and the dialog does not dismiss itself after any callback.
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
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

public class InputTwoButtonDialog extends Dialog implements View.OnClickListener {

    private Context context;
    InputDialogListener listener;
    TextView okTxt;
    TextView onTxt;
    TextView titleTxt;
    TextView forgetPwdTxt;
    EditText textEdt;
    private String title;
    private String hint;

    public InputTwoButtonDialog(Context context, String title, String hint, InputDialogListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs to come before setContentView, or Android refuses the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate (R.layout.dialog_base_input_two_button, null);

        setContentView(view);

        initViews(view);

        // The cast requires an Activity context. With a 1440 px display the dialog is 5*1440/6 =
        // 1200 px wide.
        WindowManager.LayoutParams params = window.getAttributes();
				/* 宽度屏幕的5/6 */
        params.width = 5 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 6;

        window.setAttributes(params);

    }

    @Override
    public void onClick(View view) {
        String contentHint;
        switch (view.getId()) {
            case R.id.ok_txt:
                // Trimming means " abc " reaches the listener as "abc", while input made only of
                // spaces becomes empty.
                contentHint = textEdt.getText().toString().trim();
                // Empty input leaves the dialog open without calling the listener, so onConfirm
                // always receives non-empty text.
                if (contentHint == null || contentHint.equals("")) {
                    break;
                } else {
                    listener.onConfirm(view,contentHint);
                }
                break;
            case R.id.on_txt:
                listener.onCancel(view);
                break;
            case R.id.forget_pwd_txt:
                listener.onForgetPassword(view);
                break;
        }
    }

    private void initViews(View view) {
        okTxt = (TextView) view.findViewById(R.id.ok_txt);
        onTxt = (TextView) view.findViewById(R.id.on_txt);
        titleTxt = (TextView) view.findViewById(R.id.title_txt);
        forgetPwdTxt = (TextView) view.findViewById(R.id.forget_pwd_txt);
        textEdt = (EditText) view.findViewById(R.id.text_txt);
        // Called after all views are looked up, because it writes to both the title view and the
        // input field.
        setTitleAndHint(title, hint);
        okTxt.setOnClickListener(this);
        onTxt.setOnClickListener(this);
        forgetPwdTxt.setOnClickListener(this);
    }

    private void setTitleAndHint(String title,String hint) {
        titleTxt.setText(title);
        textEdt.setHint(hint);
    }

    public interface InputDialogListener{
        void onConfirm(View view,String content);
        void onCancel(View view);
        void onForgetPassword(View view);
    }

}
