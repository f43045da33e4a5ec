/*
 * Shows a titled alert with no message and a single dismiss button. newInstance only calls the
 * constructor, so the dialog takes no arguments.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * The introduction of receiving letters.
 */
public class ReceiveLetterIntroduceDialog extends BaseDialog {

    public static ReceiveLetterIntroduceDialog newInstance() {
        return new ReceiveLetterIntroduceDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("收信介绍").setPositiveButton("知道了", null).create();
    }
}
