/*
 * Keeps the dialog's content field within maxLength: each change records the length in the dialog,
 * cuts over-long text back with a toast, tracks the last accepted text in lastText, and updates
 * the dialog's counter.
 */
package com.app.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.util.ToastUtil;

class ChangeInfomationTextWatcher implements TextWatcher {

    final ChangeInfomationDialog dialog;

    ChangeInfomationTextWatcher(ChangeInfomationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = dialog.contentEdit.getText().toString();
        dialog.inputLength = text.length();
        if (dialog.inputLength > dialog.maxLength) {
            String str = text.substring(0, dialog.maxLength);
            // A full lastText is restored whole, dropping the new input; e.g. with maxLength 10
            // and a 10-character lastText, typing one more brings back the old 10. Otherwise, e.g.
            // 9 characters plus a 5-character paste, the first 10 are kept.
            if(dialog.lastText.length() == dialog.maxLength) {
                str = dialog.lastText;
            } else {
                dialog.lastText = str;
            }
            dialog.contentEdit.setText(str);
            dialog.contentEdit.setSelection(dialog.maxLength);
            // 提示
            ToastUtil.showToast("您输入的字数过长");
        } else if(dialog.inputLength < dialog.maxLength) {
            dialog.lastText = text;
        } else {
            dialog.lastText = text;
            dialog.contentEdit.setSelection(dialog.maxLength);
        }
        dialog.setCountText(String.valueOf(dialog.inputLength));

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
