/*
 * Selects all of the picker's input text when it gains focus; on losing focus, collapses the
 * selection to position 0 and passes the view to the picker's validateInput.
 */
package com.app.widget.pickerView;

import android.view.View;

class PickerViewFocusListener implements View.OnFocusChangeListener {

    final PickerView pickerView;

    PickerViewFocusListener(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            pickerView.inputText.selectAll();
        } else {
            pickerView.inputText.setSelection(0, 0);
            pickerView.validateInput(v);
        }
    }
}
