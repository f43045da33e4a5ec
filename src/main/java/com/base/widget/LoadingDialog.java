/*
 * A dialog built in code holds one row with a spinner and a text view. setMessage and complete
 * share that text view and switch between the loading look and the done look by showing or hiding
 * the spinner and clearing or setting a left icon. A back press notifies the listener before the
 * default back handling runs.
 */
package com.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message; complete() swaps the spinner for an icon. Back cancels it and tells
 * the back-cancel listener.
 */
public class LoadingDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView messageText;
    private OnBackCancelListener onBackCancelListener;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings and the ones on the text are raw pixels, not dp, so they look smaller on
        // dense screens.
        layout.setPadding(40, 30, 40, 30);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setPadding(20, 0, 0, 0);
        messageText.setCompoundDrawablePadding(20);
        layout.addView(progressBar);
        layout.addView(messageText);
        setContentView(layout);
    }

    public void setMessage(String message) {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing the icon undoes an earlier complete, so one dialog can be reused for a new load
        // after showing a result.
        messageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        messageText.setText(message);
    }

    public void complete(String message, Drawable icon) {
        progressBar.setVisibility(View.GONE);
        // The icon sits left of the text, spaced by the compound drawable padding set in the
        // constructor.
        messageText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        messageText.setText(message);
    }

    public CharSequence getMessage() {
        return messageText.getText();
    }

    public void setOnBackCancelListener(OnBackCancelListener listener) {
        this.onBackCancelListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (onBackCancelListener != null) {
            onBackCancelListener.onBackCancel(this);
        }
        // The listener runs first, while the dialog is still showing; super then cancels the
        // dialog when it is cancelable.
        super.onBackPressed();
    }
}
