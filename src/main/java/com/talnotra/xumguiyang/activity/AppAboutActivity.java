package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;

public class AppAboutActivity extends BaseActivity {

    private Button mVideoPlayButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
        initTitle();
        mVideoPlayButton = (Button) findViewById(R.id.activity_appabout_video);
        mVideoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full resource name of the raw video as a string; with is_uri_play set
                // to true, MediaActivity is expected to turn that name into a playable URI.
                String fileName = getResources().getResourceName(R.raw.spzy);
                Intent intent = new Intent(mContext, MediaActivity.class);
                intent.putExtra("is_uri_play", true);
                intent.putExtra("video", fileName);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_appabout_title;
    }

    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {
        // A drawable id of -1 fails the check for a positive id in setTitleImage, so this just
        // hides the right title button.
        setTitleImage(false, false, -1, null);
    }

    @Override
    protected int getTitleNameResId() {
        return R.string.app_about;
    }

    @Override
    protected void handleErrorUI() {

    }

    @Override
    protected void handleBroadcaster(Intent intent) {
    }
}
