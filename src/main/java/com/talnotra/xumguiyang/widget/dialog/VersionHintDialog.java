/*
 * Shows a version or rating prompt whose body is rendered from HTML, with an act-now view and a
 * later view that report the version string and the rating flag to a VersionHintListener. Mode 1
 * hides the later view and turns a touch outside the dialog window into an onForceExit callback.
 * When the rating flag is set, the title is hidden, the action text changes and the header view
 * gets another background. Gravity and width are left to the theme.
 */
package com.talnotra.xumguiyang.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

public class VersionHintDialog extends Dialog implements View.OnClickListener {


	VersionHintListener listener;
	TextView titleTxt;
	TextView immediatelyTxt;
	TextView laterTxt;
	TextView contentTxt;
	TextView imageTitleTxt;

	private Context context;

	private boolean isEvaluate = false;
	private int mode;
	private String title;
	private String content;
	private String version;
	Window window;

	public VersionHintDialog(Context context, boolean isEvaluate, String title, String content, int mode, String version, VersionHintListener listener) {
		super(context);
		this.title = title;
		this.content = content;
		this.isEvaluate = isEvaluate;
		this.mode = mode;
		this.version = version;
		this.context = context;
		this.listener = listener;
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = getWindow();

		View view = LayoutInflater.from(context).inflate (R.layout.activity_version_hint2_dialog, null);

		setContentView(view);

		initViews(view);
	}
 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.immediately_txt:
				listener.onImmediately(view,version,isEvaluate);
				break;
			case R.id.Later_txt:
				listener.onLater(view,version,isEvaluate);
				break;
		}
	}
 
	private void initViews(View view) {
		imageTitleTxt = (TextView) view.findViewById(R.id.imageTitleTxt);
		immediatelyTxt = (TextView) view.findViewById(R.id.immediately_txt);
		laterTxt = (TextView) view.findViewById(R.id.Later_txt);
		titleTxt = (TextView) view.findViewById(R.id.title_txt);
		contentTxt = (TextView) view.findViewById(R.id.content_txt);
		setTexts(title, content);
		immediatelyTxt.setOnClickListener(this);
		laterTxt.setOnClickListener(this);
	}

	private void setTexts(String title, String content) {
		titleTxt.setText(title);
		// Html.fromHtml turns tags in content into styled text, so markup is shown formatted
		// rather than as raw tags.
		contentTxt.setText(Html.fromHtml(content));
		// mode 1 hides the "later" button
		if (mode==1){
			laterTxt.setVisibility(View.GONE);
		}else {
			laterTxt.setVisibility(View.VISIBLE);
		}
		// Runs after the mode check and only when the flag is set; otherwise the layout's title
		// and button text stay as they are.
		if (isEvaluate){
			titleTxt.setVisibility(View.GONE);
			immediatelyTxt.setText("立即评价");
			imageTitleTxt.setBackgroundResource(R.mipmap.hint_pingjia_diag);
		}
	}

	@SuppressWarnings("deprecation")
	public void adjustWindow(Dialog dialog, Activity activity) {
		activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams windowAttrs = dialog.getWindow()
				.getAttributes();

		dialog.getWindow().setAttributes(windowAttrs);

	}

	protected void exitIfForced() {

		// Only mode 1 reaches the listener here; any other mode returns without a callback.
		if (mode == 1) {
			listener.onForceExit();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// super.onTouchEvent still runs afterwards, so the default Dialog handling of outside
		// touches still applies in every mode.
		if (isTouchOutside(getContext(), event)) {
			exitIfForced();
		}
		return super.onTouchEvent(event);
	}

	private boolean isTouchOutside(Context context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = getWindow().getDecorView();
		// Coordinates are relative to the dialog window, so a point counts as outside only beyond
		// the slop margin. With a 16 px slop and a 900 px wide decor view, x = -20 or x = 917 is
		// outside, while x = -10 or x = 910 is not.
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
	}

	public interface VersionHintListener{
		void onImmediately(View view, String version, boolean isEvaluate);
		void onLater(View view, String version, boolean isEvaluate);
		void onForceExit();
	}

}
