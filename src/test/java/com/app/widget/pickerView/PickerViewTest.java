/*
 * Puts a bare PickerView with range 3 to 10 into a HomeActivity and checks stepping by its
 * buttons, long presses and typed input, recording each change the listener reports as old>new.
 * type() focuses the field, clears it and appends one key at a time, so every key passes the
 * field's input checks.
 */
package com.app.widget.pickerView;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.IdRes;
import com.app.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    PickerView picker;
    View increment, decrement;
    final List<String> changes = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        picker = new PickerView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(picker);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> changes.add(oldVal + ">" + newVal));
        increment = picker.findViewById(IdRes.np__increment);
        decrement = picker.getChildAt(2);
        picker.setMaxValue(10);
        // Clamping to the new minimum reports no change, so every test starts at value 3 with an
        // empty change list.
        picker.setMinValue(3);
    }

    private void type(String... keys) {
        picker.inputText.requestFocus();
        picker.inputText.setText("");
        for (String key : keys) {
            picker.inputText.append(key);
        }
    }

    @Test
    public void buttonsStepOnceWithinTheBounds() {
        picker.setMaxValue(4);
        // At max 4, the decrement at the minimum does nothing, 3 goes to 4, and the second
        // increment stops at the maximum.
        decrement.performClick();
        increment.performClick();
        increment.performClick();
        assertEquals("4", picker.inputText.getText().toString());
        assertEquals("[3>4]", changes.toString());
    }

    @Test
    public void aLongPressKeepsSteppingUntilReleased() {
        increment.performLongClick();
        // 700 ms of held press repeats the step three times, from 3 to 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(6, picker.getValue());
        long now = SystemClock.uptimeMillis();
        // Releasing the button ends the repeat, so the value stays 6.
        increment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(6, picker.getValue());
    }

    @Test
    public void aTypedValueIsTakenWhenTheInputLosesFocusAndKeptWithinTheBounds() {
        type("1", "2");
        // 12 would pass the maximum of 10, so the second key is refused.
        assertEquals("1", picker.inputText.getText().toString());
        picker.inputText.clearFocus();
        // On losing focus 1 is below the minimum, so the value stays 3 with no change reported.
        assertEquals(3, picker.getValue());
        type("7");
        picker.inputText.clearFocus();
        assertEquals("[3>7]", changes.toString());
        assertEquals("7", picker.inputText.getText().toString());
    }

    @Test
    public void aTypedPrefixCompletesToADisplayedValue() {
        picker.setDisplayedValues(new String[]{"Jan", "Feb", "Mar"});
        type("f");
        shadowOf(Looper.getMainLooper()).idle();
        // A prefix completes to the matching name, with the cursor left after the typed letter.
        assertEquals("Feb", picker.inputText.getText().toString());
        assertEquals(1, picker.inputText.getSelectionStart());
        type("x");
        // A key matching no name is refused, leaving the field empty.
        assertEquals("", picker.inputText.getText().toString());
        type("m");
        picker.inputText.clearFocus();
        // Mar is the third name, so the value is 2.
        assertEquals(2, picker.getValue());
    }
}
