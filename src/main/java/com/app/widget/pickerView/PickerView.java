package com.app.widget.pickerView;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.IdRes;

/**
 * Picks a value from minValue to maxValue, shown as a number or, where displayedValues is set, as
 * the displayed value at that index. The buttons above and below the input step once on a click
 * and repeatedly while long pressed; a typed value is taken when the input loses focus.
 */
public class PickerView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    static final char[] ACCEPTED_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static final long LONG_PRESS_INTERVAL = 300;

    EditText inputText;
    String[] displayedValues;
    int minValue;
    int maxValue;
    private int value;
    private OnPickerValueChangeListener listener;
    private boolean longPressIncrement;
    private int selectionStart, selectionEnd;

    private final Runnable longPressChange = new Runnable() {
        @Override
        public void run() {
            setValueInternal(value + (longPressIncrement ? 1 : -1), true);
            postDelayed(this, LONG_PRESS_INTERVAL);
        }
    };

    private final Runnable setSelection = new Runnable() {
        @Override
        public void run() {
            inputText.setSelection(selectionStart, selectionEnd);
        }
    };

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Button increment = new Button(context);
        increment.setId(IdRes.np__increment);
        increment.setText("+");
        Button decrement = new Button(context);
        decrement.setText("-");
        inputText = new EditText(context);
        inputText.setGravity(Gravity.CENTER);
        inputText.setSingleLine();
        inputText.setFilters(new InputFilter[]{new PickerViewKeyListener(this)});
        inputText.setOnFocusChangeListener(new PickerViewFocusListener(this));
        PickerViewLongClickListener longClickListener = new PickerViewLongClickListener(this);
        for (Button button : new Button[]{increment, decrement}) {
            button.setOnClickListener(this);
            button.setOnLongClickListener(longClickListener);
            button.setOnTouchListener(this);
        }
        addView(increment);
        addView(inputText);
        addView(decrement);
        updateView();
    }

    public void setOnValueChangedListener(OnPickerValueChangeListener listener) {
        this.listener = listener;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValueInternal(value, false);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValueInternal(value, false);
    }

    /**
     * Picks among these values (by index from 0); null goes back to numbers.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        if (displayedValues != null) {
            minValue = 0;
            maxValue = displayedValues.length - 1;
        }
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onClick(View v) {
        inputText.clearFocus();
        setValueInternal(value + (v.getId() == IdRes.np__increment ? 1 : -1), true);
    }

    /**
     * Releasing a button ends a long press's stepping.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            removePendingCallbacks();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removePendingCallbacks();
    }

    /**
     * The value a typed text stands for: the index of the first displayed value it begins, else
     * its number; minValue when it is neither.
     */
    int parseValue(String str) {
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase().startsWith(str.toLowerCase())) {
                    return minValue + i;
                }
            }
            return minValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return minValue;
        }
    }

    /**
     * Selects this part of the input once the edit under way is done.
     */
    void postSetSelection(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
        removeCallbacks(setSelection);
        post(setSelection);
    }

    void removePendingCallbacks() {
        removeCallbacks(longPressChange);
        removeCallbacks(setSelection);
    }

    /**
     * Steps up or down after delayMillis, and again every LONG_PRESS_INTERVAL until released.
     */
    void startLongPressChange(boolean increment, long delayMillis) {
        longPressIncrement = increment;
        removeCallbacks(longPressChange);
        postDelayed(longPressChange, delayMillis);
    }

    /**
     * Takes the typed value, kept within the bounds; an empty input shows the value again.
     */
    void validateInput(View v) {
        String str = String.valueOf(((TextView) v).getText());
        if (TextUtils.isEmpty(str)) {
            updateView();
        } else {
            setValueInternal(parseValue(str), true);
        }
    }

    private void setValueInternal(int newValue, boolean notify) {
        newValue = Math.max(minValue, Math.min(maxValue, newValue));
        int oldValue = value;
        value = newValue;
        updateView();
        if (notify && oldValue != newValue && listener != null) {
            listener.onValueChange(this, oldValue, newValue);
        }
    }

    private void updateView() {
        if (displayedValues == null) {
            inputText.setText(String.valueOf(value));
        } else {
            inputText.setText(value - minValue < displayedValues.length ? displayedValues[value - minValue] : "");
        }
    }
}
