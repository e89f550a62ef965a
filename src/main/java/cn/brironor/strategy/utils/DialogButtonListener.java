package cn.brironor.strategy.utils;

import android.content.DialogInterface;

/**
 * Passes a button press on to the DialogCallback: the confirm button to onConfirm, the cancel
 * button to onCancel.
 */
class DialogButtonListener implements DialogInterface.OnClickListener {
    final DialogCallback callback;
    final boolean confirm;

    DialogButtonListener(DialogCallback callback, boolean confirm) {
        this.callback = callback;
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button this is was fixed when the listener was made; which is not read.
        if (confirm) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
