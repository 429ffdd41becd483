/*
 * Shows the about screen, whose button opens MediaActivity to play a video bundled in the app's
 * raw resources. The title bar gets a back button, and its right image is set with visible false,
 * no drawable and no listener.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;

public class AboutActivity extends BaseUIActivity {

    private Button mVideoPlayButton = null;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        mVideoPlayButton = (Button) findViewById(R.id.activity_appabout_video);
        mVideoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getResourceName gives the full "package:type/entry" name of the raw resource,
                // not a file path; the "is_uri_play" flag is sent along with it.
                String fileName = getResources().getResourceName(R.raw.spzy);
                Intent intent = new Intent(AboutActivity.this, MediaActivity.class);
                intent.putExtra("is_uri_play", true);
                intent.putExtra("video", fileName);
                AboutActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_appabout_title;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {
        setTitleImage(false, false, -1, null);
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_about;
    }
}
