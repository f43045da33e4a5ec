/*
 * Shows a fixed alert confirming a report, with a single button that only closes it. It takes no
 * arguments.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Confirms that a report was received.
 */
public class ReportPromptDialog extends BaseDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("举报成功")
                .setMessage("我们会尽快核实处理，感谢你的反馈").setPositiveButton("知道了", null).create();
    }
}
