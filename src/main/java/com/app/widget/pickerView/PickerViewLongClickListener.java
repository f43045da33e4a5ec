/*
 * Long-press handler for the picker's buttons: cancels pending callbacks, clears focus from the
 * input text, then starts a long-press change with true for the np__increment button and false for
 * any other view.
 */
package com.app.widget.pickerView;

import android.view.View;

import com.app.IdRes;

class PickerViewLongClickListener implements View.OnLongClickListener {

    final PickerView pickerView;

    PickerViewLongClickListener(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public boolean onLongClick(View v) {
        pickerView.removePendingCallbacks();

        pickerView.inputText.clearFocus();

        if (v.getId() == IdRes.np__increment) {
            pickerView.startLongPressChange(true, 0L);
        } else {
            pickerView.startLongPressChange(false, 0L);
        }

        // True marks the long click as consumed.
        return true;
    }
}
