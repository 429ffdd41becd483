/*
 * Shows a centered, untitled dialog from the dialog_chaos layout with two tappable text views, and
 * passes each tap to a ChaosListener given at construction. Android calls onCreate the first time
 * the dialog is shown. It inflates the layout, points both views at this class's onClick, then
 * sets the window width. The dialog never dismisses itself, so the listener decides what each tap
 * leads to.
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
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

public class ChaosDialog extends Dialog implements View.OnClickListener {

    ChaosListener listener;
    TextView immediatelyTxt;
    TextView laterTxt;
    private Context context;

    public ChaosDialog(Context context, ChaosListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chaos, null);

        setContentView(view);

        initViews(view);

        // The context must be an Activity because of the cast below. Multiplying before dividing
        // keeps integer precision: a 1080 px display gives 5*1080/6 = 900 px.
        WindowManager.LayoutParams params = window.getAttributes();
				/* 宽度屏幕的5/6 */
        params.width = 5 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 6;

        window.setAttributes(params);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.immediately_txt:
                listener.onImmediately(view);
                break;
            case R.id.Later_txt:
                listener.onLater(view);
                break;
        }
    }

    private void initViews(View view){
        immediatelyTxt = (TextView) view.findViewById(R.id.immediately_txt);
        laterTxt = (TextView) view.findViewById(R.id.Later_txt);
        immediatelyTxt.setOnClickListener(this);
        laterTxt.setOnClickListener(this);
    }

    public interface ChaosListener{
        void onImmediately(View view);
        void onLater(View view);
    }

}
