package com.talnotra.xumguiyang.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialog tool class
 *
 */
public class ProgressDialogUtil {
    /** default type*/
    private static final int DEFAULT_TYPE = 0;
    /** progress popup*/
    private static ProgressDialog mProgressDialog = null;
    /** context the current progress popup was created with*/
    private static Context mDialogContext = null;

    /**
     * Display progress dialog
     * 
     * @param context
     * @param params
     */
    public static void showProgressDialog(Context context,
            ProgressDialogParams params) {

        if (context == null) {
            return;
        }
        if (params == null) {
            return;
        }
        // A single static dialog is reused while the same context is passed; a different context
        // replaces it with a new dialog.
        if (mProgressDialog != null && mDialogContext != context) {
            try {
                hideProgressDialog();
            } catch (IllegalArgumentException e) {
                mProgressDialog = null;
                mDialogContext = null;
            }
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mDialogContext = context;
            if (mProgressDialog == null) {
                return;
            }
        }
        if (params.mIconResId > 0) {
            mProgressDialog.setIcon(params.mIconResId);
        }
        // The resource id wins over mMessageString; if neither is set, the dialog keeps any
        // message from an earlier call.
        if (params.mMessageResId > 0) {
            mProgressDialog.setMessage(context
                    .getString(params.mMessageResId));
        } else if (params.mMessageString != null
                && params.mMessageString.length() > 0) {
            mProgressDialog.setMessage(params.mMessageString);
        }
        // spinner style
        mProgressDialog.setProgressStyle(DEFAULT_TYPE);
        // listen for cancel only when the dialog is cancelable
        if (params.mCancleable && params.mOnCancelListener != null) {
            // The listener is only replaced when one is given, so a listener from an earlier call
            // can stay attached to the reused dialog.
            mProgressDialog.setOnCancelListener(params.mOnCancelListener);
        }
        mProgressDialog.setCancelable(params.mCancleable);
        // show progress popup
        mProgressDialog.show();

    }

    /**
     * Close the progress dialog
     */
    public static void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }
            // Clearing the reference makes the next show create a new dialog with the current
            // context.
            mProgressDialog = null;
            mDialogContext = null;
        }
    }

    /**
     * @return the mProgressDialog
     */
    public static ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    public static class ProgressDialogParams {

        /* Icon resource id of the popup */
        public int mIconResId = 0;
        /* Title resource id of the popup */
        public int mTitleResId = 0;
        /* Message resource id of the popup */
        public int mMessageResId = 0;

        /* Progress display mode of the popup */
        public int mProgressType = 0;

        /* Message text of the popup */
        public String mMessageString = null;

        /* Whether to allow cancel progress dialog */
        public boolean mCancleable = true;

        /* Listener for dialog cancel */
        public DialogInterface.OnCancelListener mOnCancelListener = null;
    }
}
