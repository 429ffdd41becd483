/*
 * Collects a phone number and a verification code in a centered, untitled dialog and reports the
 * user's actions to a GetCodeListener. The title and the phone hint given to the constructor are
 * applied in onCreate, once the layout is inflated. Requesting a code passes the trimmed phone
 * text and the request button itself to the listener, so the caller can change that button.
 * Confirming passes the trimmed code. The dialog never closes itself.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

public class GetCodeDialog extends Dialog implements View.OnClickListener {
	
	private Context context;
	GetCodeListener listener;
	TextView okTxt;
	TextView onTxt;
	TextView titleTxt;
	EditText phoneEdt;
	EditText codeEdt;
	private String title;
	private String hint;
	private Button getCodeBtn;

	public GetCodeDialog(Context context, String title, String hint, GetCodeListener listener) {
		super(context);
		this.context = context;
		this.title = title;
		this.hint = hint;
		this.listener = listener;
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since window features cannot be requested after
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
 
		View view = LayoutInflater.from(context).inflate (R.layout.dialog_get_code, null);

		setContentView(view);

		initViews(view);
 
		// The cast requires an Activity context. A 720 px wide display yields 5*720/6 = 600 px.
		WindowManager.LayoutParams params = window.getAttributes();
				/* 宽度屏幕的5/6 */
		params.width = 5 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 6;
 
		window.setAttributes(params);
 
	}
 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.getCode_btn:
				// The phone text is passed on even when it is empty, so checking it is left to the
				// listener.
				String phone = phoneEdt.getText().toString().trim();
				listener.onGetCode(phone, getCodeBtn);
				break;
			case R.id.ok_txt:
				String codeHint = codeEdt.getText().toString().trim();
				// Empty or whitespace-only codes are ignored: "  " trims to "" and no callback
				// fires.
				if (codeHint == null || codeHint.equals("")) {
					break;
				} else {
					listener.onConfirm(view, codeHint);
				}
				break;
			case R.id.on_txt:
				listener.onClickOn(view);
				break;
		}
	}
 
	private void initViews(View view) {
		okTxt = (TextView) view.findViewById(R.id.ok_txt);
		onTxt = (TextView) view.findViewById(R.id.on_txt);
		titleTxt = (TextView) view.findViewById(R.id.title_txt);
		phoneEdt = (EditText) view.findViewById(R.id.phone_edt);
		getCodeBtn = (Button) view.findViewById(R.id.getCode_btn);
		codeEdt = (EditText) view.findViewById(R.id.verification_code_edt);
		okTxt.setOnClickListener(this);
		onTxt.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		setTitleAndHint(title, hint);
	}

	private void setTitleAndHint(String title, String hint) {
		titleTxt.setText(title);
		phoneEdt.setHint(hint);
	}

	public interface GetCodeListener{
		void onConfirm(View view, String codeHint);
		void onClickOn(View view);
		void onGetCode(String phone, Button getCodeBtn);
	}

}
