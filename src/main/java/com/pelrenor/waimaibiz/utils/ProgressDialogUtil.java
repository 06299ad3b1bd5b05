package com.pelrenor.waimaibiz.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelrenor.waimaibiz.R;

/**
 * One modal progress dialog at a time.
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.加载中));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its screen is already gone, and the window with it.
            }
        }
        dialog = null;
    }
}
