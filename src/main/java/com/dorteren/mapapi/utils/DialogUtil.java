/*
 * Builds an AlertDialog and shows it at once, with up to three buttons configured in a single
 * call.
 */
package com.dorteren.mapapi.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	public final static void showDialog(Context ctx, String title,
			String message, boolean isConfirm, boolean isCancel,
			boolean isNegative, String confirmText, String cancalText,
			String negativeText, final DialogInterface.OnClickListener confirmClickListener,
			final DialogInterface.OnClickListener cancelClickListener,
			DialogInterface.OnClickListener negativeClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// A null title or message is replaced by an empty string.
		if (title == null) {
			builder.setTitle("");
		} else {
			builder.setTitle(title);
		}
		if (message == null) {
			builder.setMessage("");
		} else {
			builder.setMessage(message);
		}
		// Each button is added only when its flag is true and its listener is non-null; the cancel
		// button uses the neutral slot.
		if (isConfirm && null != confirmClickListener) {
			builder.setPositiveButton(confirmText, confirmClickListener);
		}
		if (isCancel && null != cancelClickListener) {
			builder.setNeutralButton(cancalText, cancelClickListener);
		}
		if (isNegative && null != negativeClickListener) {
			builder.setNegativeButton(negativeText, negativeClickListener);
		}
		Dialog dialog = builder.create();
		// show() is called here and no Dialog is returned, so the caller keeps no handle to it.
		dialog.show();
	}
}
