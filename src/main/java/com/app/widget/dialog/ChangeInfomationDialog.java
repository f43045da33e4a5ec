/*
 * Builds an alert dialog holding an input with a count line under it. The title, starting text and
 * limit travel in the arguments, while the listener is held on the instance. The text watcher is
 * given the dialog itself, and setCountText writes the count against maxLength. Ok passes the
 * input's whole, untrimmed text to the listener; cancel only closes.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edits a piece of the user's information, at most maxLength characters, with a count of what is
 * typed; ok hands the text to the caller's listener.
 */
public class ChangeInfomationDialog extends BaseDialog {

    /** Hears the text when the user confirms. */
    public interface OnInfomationChangeListener {
        void onInfomationChange(String text);
    }

    EditText contentEdit;
    TextView countText;
    int inputLength;
    int maxLength;
    String lastText = "";
    private OnInfomationChangeListener listener;

    public static ChangeInfomationDialog newInstance(String title, String text, int maxLength,
                                                     OnInfomationChangeListener listener) {
        ChangeInfomationDialog dialog = new ChangeInfomationDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putInt("maxLength", maxLength);
        dialog.setArguments(args);
        // The listener is kept on the instance, not in the arguments.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read before anything else, so it is already set when the setText below runs the watcher.
        maxLength = getArguments().getInt("maxLength");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        contentEdit = new EditText(getActivity());
        countText = new TextView(getActivity());
        layout.addView(contentEdit);
        layout.addView(countText);
        // Added before setText so that the starting text goes through the watcher just as typed
        // text would.
        contentEdit.addTextChangedListener(new ChangeInfomationTextWatcher(this));
        contentEdit.setText(getArguments().getString("text"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInfomationChange(contentEdit.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    void setCountText(String count) {
        // Example: count "5" with maxLength 20 shows 5/20.
        countText.setText(count + "/" + maxLength);
    }
}
