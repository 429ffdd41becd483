package com.talnotra.xumguiyang.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：文字提示（确定/取消）、列表选择、错误提示
 */
public class AlertDialogUtil {

	/**
	 * 标题、文字、确定/取消按钮的提示框
	 */
	public static void textAlert(Context context, AlertDialogParams params) {
		AlertDialog.Builder builder = newBuilder(context, params);
		if (params.mMessageResId > 0) {
			builder.setMessage(params.mMessageResId);
		}
		if (params.mPositiveButtonResId > 0) {
			builder.setPositiveButton(params.mPositiveButtonResId, params.mPositiveButtonClickListener);
		}
		builder.show();
	}

	/**
	 * 列表选择框，点一项即调用 mItemClickListener
	 */
	public static void singleChoseAlert(Context context, AlertDialogParams params) {
		AlertDialog.Builder builder = newBuilder(context, params);
		builder.setItems(params.mItems, params.mItemClickListener);
		builder.show();
	}

	/**
	 * 只有确定按钮的错误提示
	 */
	public static void showErrorDialog(Context context, int messageResId) {
		new AlertDialog.Builder(context).setMessage(messageResId)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	private static AlertDialog.Builder newBuilder(Context context, AlertDialogParams params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (params.mTitleResId > 0) {
			builder.setTitle(params.mTitleResId);
		}
		if (params.mNegativeButtonResId > 0) {
			builder.setNegativeButton(params.mNegativeButtonResId, params.mNegativeButtonClickListener);
		}
		builder.setOnCancelListener(params.mOnCancelListener);
		return builder;
	}

	public static class AlertDialogParams {
		/* 标题 */
		public int mTitleResId = 0;
		/* 文字 */
		public int mMessageResId = 0;
		/* 列表项 */
		public String[] mItems = null;
		public DialogInterface.OnClickListener mItemClickListener = null;
		/* 确定按钮 */
		public int mPositiveButtonResId = 0;
		public DialogInterface.OnClickListener mPositiveButtonClickListener = null;
		/* 取消按钮 */
		public int mNegativeButtonResId = 0;
		public DialogInterface.OnClickListener mNegativeButtonClickListener = null;
		/* 返回键取消 */
		public DialogInterface.OnCancelListener mOnCancelListener = null;
	}
}
