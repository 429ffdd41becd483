/*
 * Shows a toast with a custom layout, module_toast, putting the text into its module_toast_content
 * view. The two overloads are identical apart from the text type: an int string-resource id or a
 * String. Each returns silently if the context, inflater, layout or text view is missing.
 */
package com.talnotra.xumguiyang.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;

/**
 * show Toast
 *
 */
public class ToastUtil {

	public static void showToast(Context context,int type,int massage){
		if(context==null){
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);

		if (inflater == null) {
			return;
		}

		// Inflated with no parent, then handed to the Toast as its whole view.
		View view = inflater.inflate(R.layout.module_toast, null);
		if(view==null){
			return;
		}

		TextView textView=(TextView) view.findViewById(R.id.module_toast_content);
		if (textView == null) {
			return;
		}

		// In this overload setText(int) treats massage as a string resource id, not as a number to
		// print.
		textView.setText(massage);

		Toast toast=new Toast(context);

		toast.setView(view);
		// type goes straight to setDuration, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration(type);
		toast.show();
	}

	public static void showToast(Context context,int type,String massage){
		if(context==null){
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);

		if (inflater == null) {
			return;
		}

		View view = inflater.inflate(R.layout.module_toast, null);
		if(view==null){
			return;
		}

		TextView textView=(TextView) view.findViewById(R.id.module_toast_content);
		if (textView == null) {
			return;
		}

		textView.setText(massage);

		Toast toast=new Toast(context);

		toast.setView(view);
		toast.setDuration(type);
		toast.show();
	}
}
