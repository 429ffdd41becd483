/*
 * Shows an image that, when tapped, brings MainActivity to the front and finishes mContext.
 * newInstance stores an int under NOTETYPE in the arguments, and onCreate reads it back into key.
 * onCreateView assigns mView before init looks up the views through it.
 */
package com.talnotra.xumguiyang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.MainActivity;

public class LoginingActivity extends BaseFragment {

    public ImageView mImageView_btn;
    public TextView mNoticeTextView;
    private int key = -1;
    private LinearLayout mLinearLayout_image;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // -1 is used only when there are no arguments at all; if arguments exist without NOTETYPE,
        // getInt returns 0.
        key = bundle != null ? bundle.getInt("NOTETYPE") : -1;
    }

    /**
     * Arguments set here are kept by the framework and are available again in onCreate when the
     * fragment is recreated.
     */
    public static LoginingActivity newInstance(int s) {
        LoginingActivity newFragment = new LoginingActivity();
        // Supply num input as an argument.
        Bundle bundle = new Bundle();
        bundle.putInt("NOTETYPE", s);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private void init() {
        //初始化图片和按钮
        mLinearLayout_image    = (LinearLayout)mView.findViewById(R.id.activity_logining_img_ll);
        mImageView_btn=(ImageView)mView.findViewById(R.id.activity_logining_img);


        mImageView_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //目标地址
                Intent tarIntent = new Intent(mContext, MainActivity.class);
                // REORDER_TO_FRONT moves an existing MainActivity in the task to the top instead
                // of creating another, and SINGLE_TOP reuses it when it is already on top.
                tarIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(tarIntent);
                mContext.finish();
            }
        });
        mLinearLayout_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.activity_logining, null);
        mView = v;
        init();
        return v;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {

    }

    @Override
    protected void handleErrorUI() {

    }
}
