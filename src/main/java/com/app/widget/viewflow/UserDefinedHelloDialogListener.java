package com.app.widget.viewflow;

import com.app.widget.dialog.ConfirmDialogListener;

/**
 * Listens to SayHelloView's custom-greeting dialog (CommonDiaLog type 5). This program has no
 * screen to set a custom greeting, so either button only closes the dialog.
 */
public class UserDefinedHelloDialogListener implements ConfirmDialogListener {

    public UserDefinedHelloDialogListener(SayHelloView view) {
    }

    @Override
    public void onClickOk() {
    }

    @Override
    public void onClickCancal() {
    }
}
