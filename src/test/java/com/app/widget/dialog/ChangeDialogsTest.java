/*
 * Shows each change dialog in a fresh HomeActivity and drives it as a user would: the residence
 * dialog's three linked pickers and the length-capped information editor. show() runs the dialog's
 * transaction at once so its views are ready, ok() presses the positive button and idles the
 * looper, and heard collects the listener's callbacks in order.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.app.IdRes;
import com.app.ui.activity.HomeActivity;
import com.app.widget.pickerView.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeDialogsTest {

    final List<String> heard = new ArrayList<String>();

    private void show(BaseDialog dialog) {
        FragmentActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialog.showDialog(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private static void ok(BaseDialog dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Child 1 of each picker is its text field; the answer reads like [province, city, district].
     */
    private static String shown(ChangeResidenceDialog dialog) {
        List<String> texts = new ArrayList<String>();
        for (PickerView picker : new PickerView[]{dialog.provincePicker, dialog.cityPicker, dialog.districtPicker}) {
            texts.add(((TextView) picker.getChildAt(1)).getText().toString());
        }
        return texts.toString();
    }

    @Test
    public void residencePickersFollowEachOtherAndOkGivesTheThreeIds() {
        ChangeResidenceDialog dialog = ChangeResidenceDialog.newInstance(
                (province, city, district) -> heard.add(province + "/" + city + "/" + district));
        show(dialog);
        assertEquals("[广东, 广州, 天河区]", shown(dialog));
        // Stepping the province resets city and district to the new province's first entries.
        dialog.provincePicker.findViewById(IdRes.np__increment).performClick();
        assertEquals("[浙江, 杭州, 西湖区]", shown(dialog));
        dialog.cityPicker.findViewById(IdRes.np__increment).performClick();
        // Stepping the city and then the district lands on the next entry of each.
        dialog.districtPicker.findViewById(IdRes.np__increment).performClick();
        assertEquals("[浙江, 宁波, 鄞州区]", shown(dialog));
        // An entry typed into a field that still has the focus counts on OK.
        EditText city = (EditText) dialog.cityPicker.getChildAt(1);
        city.requestFocus();
        city.setText("");
        city.append("杭");
        ok(dialog);
        // One callback brings the three ids joined with slashes.
        assertEquals("[2/201/2]", heard.toString());
    }

    @Test
    public void informationIsCountedCappedWithAToastAndHandedBack() {
        // Title, starting text and a limit of 4; the counter reads length over limit, 2/4 here.
        ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance("昵称", "小雨", 4, text -> heard.add(text));
        show(dialog);
        assertEquals("2/4", dialog.countText.getText().toString());
        // Two plus three characters would make 5, so only 爱旅 fits, the rest is dropped and a toast
        // warns.
        dialog.contentEdit.append("爱旅行");
        assertEquals("小雨爱旅", dialog.contentEdit.getText().toString());
        assertEquals("4/4", dialog.countText.getText().toString());
        assertEquals("您输入的字数过长", ShadowToast.getTextOfLatestToast());
        // Filled to the limit without going past it, an insertion in the middle is taken back.
        dialog.contentEdit.getText().delete(3, 4);
        dialog.contentEdit.append("旅");
        dialog.contentEdit.getText().insert(1, "行");
        assertEquals("小雨爱旅", dialog.contentEdit.getText().toString());
        ok(dialog);
        assertEquals("[小雨爱旅]", heard.toString());
    }
}
