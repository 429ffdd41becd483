/*
 * Lets the user pick one entry from a list of strings with a PickerView inside a centered,
 * untitled dialog, and reports the chosen index when the confirm view is tapped. The list comes
 * from the constructor. The starting index, the listener and an optional cancel check come from
 * setters. onCreate reads the index and the cancel check, so those two must be set before the
 * dialog is first shown. The listener is read only when the confirm view is tapped.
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
import com.talnotra.xumguiyang.widget.PickerView;

import java.util.List;

public class PickerDialog extends Dialog {


    private Context context;
    PickerListener listener;
    PickerCancelCheck cancelCheck;
    List<String> items;
    PickerView picker;
    TextView okTxt;
    private int position;
    private boolean touchCancelable = false;
    public PickerDialog(Context context,List<String> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Without a cancel check, outside touches keep the Dialog default behaviour. With one, its
        // answer is read only once, here.
        if (cancelCheck!=null){
            setCanceledOnTouchOutside(cancelCheck.isCancelable());
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_picker_view, null);

        setContentView(view);

        initViews(view);

        WindowManager.LayoutParams params = window.getAttributes();
				/* 宽度屏幕的5/6 */
        params.width = 5 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 6;

        window.setAttributes(params);
    }

    private void initViews(View view) {
        okTxt = (TextView) view.findViewById(R.id.ok_txt);
        picker = (PickerView) view.findViewById(R.id.dialog_pick_view);
        picker.setData(items);
        // Defaults to 0 when setPosition was never called.
        picker.setPosition(position);
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the picker's index at the moment of the tap, not the starting position,
                // and leaves dismissing to the listener.
                listener.onItemSelected(picker.getPosition());
            }
        });
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public void setCancelCheck(PickerCancelCheck cancelCheck) {
        this.cancelCheck = cancelCheck;

    }

    public interface PickerListener{
        void onItemSelected(int position);
    }

    public interface PickerCancelCheck{
        boolean isCancelable();
    }
}
