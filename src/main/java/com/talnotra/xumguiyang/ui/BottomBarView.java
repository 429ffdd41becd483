/*
 * Layout that shows a count badge, inflated from module_bar_view. add, add(n), delete and
 * deleteAll change one counter and then show or hide the badge text. Text shows the exact count
 * below 100 and "99+" from 100 up.
 */
package com.talnotra.xumguiyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

public class BottomBarView extends RelativeLayout {
	private Context mContext = null;
	private TextView bar_num;
	/**
	 * Starts at 0 and is never lowered below 0 by delete().
	 */
	private int count = 0;

	public BottomBarView(Context context) {
		this(context, null);
	}

	public BottomBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// With attachToRoot true, inflate returns this view, so the badge is looked up among the
		// inflated children.
		RelativeLayout bar_view = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.module_bar_view, this, true);
		bar_num = (TextView) bar_view.findViewById(R.id.bar_num);
		// Hidden at first because the count starts at 0.
		bar_num.setVisibility(View.GONE);
	}

	public void add() {
		bar_num.setVisibility(View.VISIBLE);
		count++;
		if (count < 100) {
			bar_num.setText(count + "");
		} else {
			// For example, count 99 plus one add() gives 100, which displays "99+".
			bar_num.setText("99+");
		}
	}

	/**
	 * Throws for negative n. add(0) still makes the badge visible, so with count 0 it shows "0".
	 */
	public void add(int n) throws Exception {
		if (n< 0) {
			throw new Exception(BottomBarView.class.getSimpleName()
					+ " add(int n)." + "The param must be a positive num");
		}
		bar_num.setVisibility(View.VISIBLE);
		count += n;
		if (count < 100) {
			bar_num.setText(count + "");
		} else {
			bar_num.setText("99+");
		}

	}

	public void delete() {
		// Calling delete at zero only hides the badge, so the count never goes negative.
		if (count == 0) {
			bar_num.setVisibility(View.GONE);
			return;
		} else {
			count--;
			if (count == 0) {
				bar_num.setVisibility(View.GONE);
				return;
			} else if (count > 0 && count < 100) {
				bar_num.setVisibility(View.VISIBLE);
				bar_num.setText(count + "");
			} else {
				bar_num.setVisibility(View.VISIBLE);
				bar_num.setText("99+");
			}
		}
	}
	
	public void deleteAll(){
	    count = 0;
	    bar_num.setVisibility(View.GONE);
	}
}
