/*
 * Checks that ItemSaveWidget shows one of its three rows at a time, enables or disables that row's
 * save button with a matching background, and routes a save click to the listener registered for
 * that row index.
 */
package com.app.widget.viewflow;

import android.view.View;

import com.app.DrawableRes;
import com.app.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemSaveWidgetTest {

    @Test
    public void showsOnlyTheChosenRowAndItsSaveReachesThatRowsListener() {
        ItemSaveWidget widget = new ItemSaveWidget(RuntimeEnvironment.getApplication());
        List<Integer> saved = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            // A per-iteration copy lets the lambda capture the row index.
            int row = i;
            widget.setItemClickListener(i, v -> saved.add(row));
        }
        widget.showItem(false, 2);
        // The later call wins, so row 1 is the one shown.
        widget.showItem(false, 1);
        View save = widget.getChildAt(1).findViewById(IdRes.save);
        assertFalse(save.isEnabled());
        assertEquals(DrawableRes.btn_save_enable_shape, shadowOf(save.getBackground()).getCreatedFromResId());
        widget.showItem(true, 1);
        assertTrue(save.isEnabled());
        assertEquals(DrawableRes.login_shape, shadowOf(save.getBackground()).getCreatedFromResId());
        // 8 is View.GONE and 0 is View.VISIBLE, so only row 1 shows.
        assertEquals("[8, 0, 8]", "[" + widget.getChildAt(0).getVisibility() + ", " + widget.getChildAt(1).getVisibility()
                + ", " + widget.getChildAt(2).getVisibility() + "]");
        save.performClick();
        assertEquals("[1]", saved.toString());
    }
}
