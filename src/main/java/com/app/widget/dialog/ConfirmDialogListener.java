/*
 * Callbacks for a confirm dialog's ok and cancel buttons.
 */
package com.app.widget.dialog;

public interface ConfirmDialogListener {

    void onClickOk();

    void onClickCancal();
}
