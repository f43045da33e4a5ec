package com.app.widget.pickerView;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

/**
 * Input filter for the picker's text field: digits capped at maxValue when numeric, otherwise
 * prefix matching against displayedValues.
 */
class PickerViewKeyListener extends NumberKeyListener {

    final PickerView pickerView;

    PickerViewKeyListener(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected char[] getAcceptedChars() {
        return PickerView.ACCEPTED_CHARS;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        if (pickerView.displayedValues == null) {
            // super.filter returns null when the source is accepted unchanged, so the raw slice is
            // used.
            CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
            if (filtered == null) {
                filtered = source.subSequence(start, end);
            }

            // The field's text as it would read after the edit, e.g. dest "12" with "3" typed at
            // the end gives "123".
            String result = "" + dest.subSequence(0, dstart) + filtered
                    + dest.subSequence(dend, dest.length());
            if ("".equals(result)) {
                return result;
            }
            int val = pickerView.parseValue(result);
            /* Ensure the user can't type in a value greater than the max
             * allowed. We have to allow less than min as the user might want
             * to delete some numbers and then type a new number.
             */
            if(val > pickerView.maxValue) {
                return "";
            }
            return filtered;
        } else {
            // The user has inputted a string-name, so filter unheard of
            // values and, on a match, select the completed part.
            String inputStr = String.valueOf(source.subSequence(start, end));
            if (TextUtils.isEmpty(inputStr)) {
                return "";
            } else {
                // check the form is valid. If it is, filter
                String result = "" + dest.subSequence(0, dstart) + inputStr
                        + dest.subSequence(dend, dest.length());
                String str = String.valueOf(result).toLowerCase();
                // The first case-insensitive prefix match wins, so list order settles ties. The
                // rest of the value from dstart is returned and its completed tail selected. For
                // example, "J" plus a typed "a" against "January" inserts "anuary" and selects
                // "nuary".
                for (String val : pickerView.displayedValues) {
                    String valLowerCase = val.toLowerCase();
                    if (valLowerCase.startsWith(str)) {
                        pickerView.postSetSelection(
                                result.length(),
                                val.length());
                        return val.subSequence(dstart, val.length());
                    }
                }

                // ignore this input
                return "";
            }
        }
    }
}
