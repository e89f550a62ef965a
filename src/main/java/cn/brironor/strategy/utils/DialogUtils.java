package cn.brironor.strategy.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class DialogUtils {

    /**
     * Builds a dialog with a title, a message, a confirm button and, when showCancel is true, a
     * cancel button. Each button closes the dialog and tells the callback. The dialog is not
     * shown yet.
     */
    public static Dialog createDialog(Context context, String title, String message, String cancelText,
                                      String confirmText, boolean showCancel, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Closing the dialog with back or a touch outside reaches the callback through neither
        // method; only button presses do.
        builder.setPositiveButton(confirmText, new DialogButtonListener(callback, true));
        if (showCancel) {
            // Without showCancel, cancelText is not used and no button calls onCancel.
            builder.setNegativeButton(cancelText, new DialogButtonListener(callback, false));
        }
        return builder.create();
    }
}
