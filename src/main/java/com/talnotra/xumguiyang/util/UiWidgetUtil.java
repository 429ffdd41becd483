/*
 * Stateless view helpers. They build a divider line, show, hide or toggle the soft keyboard
 * through InputMethodManager, colour an EditText error, rotate a drawable into an ImageView and
 * convert sp or dp to pixels. The methods share no state, and none depends on another.
 */
package com.talnotra.xumguiyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnotra.xumguiyang.R;

public class UiWidgetUtil {
	
	/**
	 * Get a divider line view
	 * @param context
	 * @param height
	 * @return
	 */
	public static View getLineView(Context context,int height) {
		LinearLayout layout = null;
		// Returns null when context is null or height is not positive. Otherwise the line fills
		// its parent's width and is height pixels tall.
		if (context != null && height > 0) {
			layout = new LinearLayout(context);
			layout.setBackgroundResource(R.color.color_line);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, height);
			layout.setLayoutParams(layoutParams);
		}
		return layout;
	}
	
	/**
	 * Toggle soft keyboard
	 * @param context
	 */
	public static void toggleSoftInput(Context context) {
		if (context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// With a 0 show flag and HIDE_NOT_ALWAYS, the toggle shows the keyboard when hidden and
		// hides it when shown, unless it was forced open.
		if (imm.isActive()) {
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Hidden keyboard
	 * @param context
	 * @param view
	 */
	public static void hideSoftInput(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
			// The view's window token identifies which window's keyboard to close.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	/**
	 * Show Keyboard
	 * @param context
	 * @param view
	 */
	public static void showSoftInput(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
			imm.showSoftInput(view, 0);
		}
	}
	/**
	 * Set EditText Error message bar color
	 * @param view
	 * @param color
	 * @param errerString
	 */
	public static void setEditTextErrorWithColor(EditText view, int color,
			String errerString) {
		if(view==null||errerString==null){
			return;
		}
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				errerString);
		// The span covers the whole string, from 0 to its length, so the entire error text takes
		// the colour.
		spannableStringBuilder.setSpan(foregroundColorSpan, 0,
				errerString.length(),
				0);
		view.setError(spannableStringBuilder);

	}
	/**
	 * Image Rotate
	 * @param context
	 * @param imageView
	 * @param imgRes
	 * @param dgree
	 */
	public static void setRotateImage(Context context,ImageView imageView,int imgRes,int dgree){
		   // Requires a non-null context and imageView and a resource that decodes to a bitmap.
		   Matrix matrix = new Matrix();
		   Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), imgRes);
		   matrix.setRotate(dgree);
		   // createBitmap applies the rotation and sizes the new bitmap to the rotated bounds,
		   // with filtering on. For example, a 100x50 image rotated 90 degrees becomes 50x100.
		   bitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
		   imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * Returns -1 when there is no context. sp is scaled by the display's scaled density, which
	 * includes the user's font size. For example, 14sp at a scale of 1.5 gives 21.0, rounded to
	 * 21.
	 */
	public static int sp2px(Context mContext,float dipValue){
		if(mContext==null){
			return -1;
		}
		float fPx=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,dipValue,mContext.getResources().getDisplayMetrics());
		return Math.round(fPx);
	}
	
	/**
	 * dp is scaled by display density alone. For example, 10dp at density 2.0 gives 20.0, returned
	 * as 20; -1 means no context.
	 */
	public  static int dp2px(Context mContext,float dipValue){
		if(mContext==null){
			return -1;
		}
		float fPx=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue,mContext.getResources().getDisplayMetrics());
		return Math.round(fPx);
	}
}
