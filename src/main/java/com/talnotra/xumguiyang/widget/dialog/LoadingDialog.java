/*
 * Shows a centered, untitled dialog from dialog_common_loading, whose text view displays the
 * message passed to the constructor. It leaves the window width as the layout and theme set it.
 */
package com.talnotra.xumguiyang.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private String message;

    TextView contentText;


    public LoadingDialog(Context context,String message) {
        super(context);

        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Taps outside the dialog do not dismiss it. This call alone does not stop the back key
        // from cancelling the dialog.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_loading, null);
        setContentView(view);
        initViews(view);

    }

    private void initViews(View view){
        contentText = (TextView) view.findViewById(R.id.textView_loading_content);
        contentText.setText(message);
    }
}
