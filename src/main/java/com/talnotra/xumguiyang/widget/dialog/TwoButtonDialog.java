/*
 * Shows a title, a message, and confirm and cancel views in a centered, untitled dialog, and
 * reports each tap to a TwoButtonListener along with a position supplied by the caller. The
 * constructor stores everything, and onCreate inflates dialog_base_two_button and fills in the
 * texts. After that, setContent updates the message and setPosition changes the value that later
 * taps report.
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

public class TwoButtonDialog extends Dialog implements View.OnClickListener {
	
	private Context context;
	TwoButtonListener listener;
	TextView okTxt;
	TextView onTxt;
	TextView titleTxt;
	TextView textTxt;
	private String title;
	private String content;
	private int position;

	public TwoButtonDialog(Context context, String title, String content, int position, TwoButtonListener listener) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		this.position = position;
		this.listener = listener;
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
 
		View view = LayoutInflater.from(context).inflate (R.layout.dialog_base_two_button, null);

		setContentView(view);

		initViews(view);
 
		// The cast requires an Activity context. For an 800 px display, 5*800/6 = 666 px, with the
		// remainder dropped.
		WindowManager.LayoutParams params = window.getAttributes();
				/* 宽度屏幕的5/6 */
		params.width = 5 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 6;
 
		window.setAttributes(params);
 
	}
 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ok_txt:
			// An exception thrown by onOk is printed and swallowed here, while one thrown by
			// onCancel propagates.
			try {
				listener.onOk(view, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.on_txt:
			listener.onCancel(view, position);
			break;
		}
	}
 
	private void initViews(View view) {
		okTxt = (TextView) view.findViewById(R.id.ok_txt);
		onTxt = (TextView) view.findViewById(R.id.on_txt);
		titleTxt = (TextView) view.findViewById(R.id.title_txt);
		textTxt = (TextView) view.findViewById(R.id.text_txt);
		setTitleAndContent(title,content);
		okTxt.setOnClickListener(this);
		onTxt.setOnClickListener(this);
	}

	private void setTitleAndContent(String title, String content) {
		titleTxt.setText(title);
		textTxt.setText(content);
	}

	/**
	 * Only usable after onCreate has run, because textTxt is assigned in initViews and is null
	 * before then.
	 */
	public void setContent(String content) {
		this.content = content;
		textTxt.setText(content);
	}

	/**
	 * Affects only taps made after the call; nothing on screen changes.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public interface TwoButtonListener{
		void onOk(View view, int position);
		void onCancel(View view, int position);
	}

}
