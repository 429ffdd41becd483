/*
 * Presents a centered, untitled share prompt from dialog_share_app in which the text view and the
 * image both trigger the same ShareAppListener.onShare callback. The constructor takes no
 * listener, so setListener must be called before the user taps either view. The listener field is
 * read only at click time.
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

public class ShareAppDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private ShareAppListener listener;
    TextView shareAppTxt;
    ImageView appDownloadImag;

    public ShareAppDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_app, null);
        setContentView(view);
        initViews(view);
        // The cast requires an Activity context. A 1080 px display gives a 900 px wide dialog.
        WindowManager.LayoutParams params = window.getAttributes();
				/* 宽度屏幕的5/6 */
        params.width = 5 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 6;
        window.setAttributes(params);
    }

    private void initViews(View view) {
        shareAppTxt = (TextView) view.findViewById(R.id.share_app_txt);
        appDownloadImag = (ImageView) view.findViewById(R.id.app_download_imag);
        shareAppTxt.setOnClickListener(this);
        appDownloadImag.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to one action, so either view shares. The dialog stays open afterwards.
        switch (view.getId()) {
            case R.id.share_app_txt:
                listener.onShare();
                break;
            case R.id.app_download_imag:
                listener.onShare();
                break;
        }
    }

    public void setListener(ShareAppListener listener) {
        this.listener = listener;
    }

    public interface ShareAppListener {
        void onShare();
    }
}
