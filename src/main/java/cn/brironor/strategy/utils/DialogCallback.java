package cn.brironor.strategy.utils;

/**
 * Told which of a DialogUtils dialog's two buttons was pressed.
 */
public interface DialogCallback {
    void onConfirm();

    /**
     * Called only when the dialog was built with a cancel button.
     */
    void onCancel();
}
