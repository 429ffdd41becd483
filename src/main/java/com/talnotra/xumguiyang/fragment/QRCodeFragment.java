/*
 * Fragment that only inflates a fixed layout. newInstance stores a note type in the arguments, and
 * onCreate copies it into key.
 */
package com.talnotra.xumguiyang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnotra.xumguiyang.R;

public class QRCodeFragment extends BaseFragment{
	private int key = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();
		// getInt returns 0 when NOTETYPE is absent, so -1 appears only when there are no arguments
		// at all.
		key = (args != null) ? args.getInt("NOTETYPE") : -1;
	}

	public static QRCodeFragment newInstance(int noteType) {
		QRCodeFragment newFragment = new QRCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("NOTETYPE", noteType);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_qrcode, null);
		this.mView = v;
		return mView;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		
	}

	@Override
	protected void handleErrorUI() {
		
	}

}
