/*
 * onCreate reads the display size and passes it to CjtFactory.init. Its button then passes a fixed
 * welcome text to CjtFactory.jni.composeAudioStream and opens TestMapApiActivity. onDestroy calls
 * CjtFactory.release.
 */
package com.dorteren.mapapi.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.talnotra.xumguiyang.R;

public class TestMainActivity extends Activity {

	private Button m_bt;
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_around_news_list);
        WindowManager manager = this.getWindow().getWindowManager();
        Display disp = manager.getDefaultDisplay();
        width = disp.getWidth();
        height = disp.getHeight();
        
        // init runs before the click listener is attached, so it has already run before any click
        // reaches CjtFactory.jni. width and height are display pixels.
        CjtFactory.init(this, width, height);
		m_bt = (Button) findViewById(R.id.button1);

		m_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			      String  content = "欢迎使用城际通导航";
			      CjtFactory.jni.composeAudioStream(content);
			      
				Intent intent = new Intent(TestMainActivity.this,
						TestMapApiActivity.class);
				startActivity(intent);
			}
		});
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// release runs only when this screen is destroyed, not when it opens the map screen.
		CjtFactory.release();
	}
}
