package com.app.widget.pickerView;

/**
 * Hears a picker's value change, from a button, a long press or a typed value.
 */
public interface OnPickerValueChangeListener {

    void onValueChange(PickerView picker, int oldVal, int newVal);
}
