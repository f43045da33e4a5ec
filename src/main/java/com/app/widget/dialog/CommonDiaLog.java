/*
 * Builds a two-button alert from a string array in the arguments and reports each button to an
 * optional ConfirmDialogListener. The title and message are the array's first two entries. The ok
 * text is always its last entry.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.base.util.text.StringUtils;

/**
 * A confirm dialog. texts holds the title, the message and the ok button's text; with four, the
 * third is the cancel button's text, which defaults to 取消 when blank.
 */
public class CommonDiaLog extends BaseDialog {

    private ConfirmDialogListener listener;

    public static CommonDiaLog newInstance(int type, String[] texts, ConfirmDialogListener listener) {
        CommonDiaLog dialog = new CommonDiaLog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putStringArray("texts", texts);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] texts = getArguments().getStringArray("texts");
        // Examples: {T, M, No, Yes} gives cancel No and ok Yes. {T, M, Yes} gives ok Yes and
        // cancel 取消. {T, M, "", Yes} also falls back to 取消.
        String cancel = texts.length > 3 && !StringUtils.isEmpty(texts[2]) ? texts[2] : "取消";
        return new AlertDialog.Builder(getActivity())
                .setTitle(texts[0])
                .setMessage(texts[1])
                .setPositiveButton(texts[texts.length - 1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional; without one, both buttons just close the
                        // dialog.
                        if (listener != null) {
                            listener.onClickOk();
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClickCancal();
                        }
                    }
                })
                .create();
    }
}
