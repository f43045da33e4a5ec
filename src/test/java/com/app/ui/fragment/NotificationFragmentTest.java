/*
 * Attaches a NotificationFragment to a running HomeActivity, waits for the backend's two notices,
 * then deletes the first through its long-press confirm dialog and checks the list, the backend's
 * stored notices and the request log. setUp runs before each test, so every test begins by waiting
 * for two rows.
 */
package com.app.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.app.ui.activity.HomeActivity;
import com.app.widget.dialog.CommonDiaLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    FragmentActivity activity;
    NotificationFragment fragment;
    ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        fragment = new NotificationFragment();
        // commitNow attaches the fragment at once, so its view, the ListView, exists on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = (ListView) fragment.getView();
        waitFor(() -> list.getCount() == 2);
    }

    /** Long-presses the first notice and answers the confirm dialog. */
    private void deleteFirst(int button) {
        // The listener is called directly, with no row view, for position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The dialog is shown through a fragment transaction, which must run before the tag lookup
        // can find it.
        activity.getSupportFragmentManager().executePendingTransactions();
        CommonDiaLog dialog = (CommonDiaLog) activity.getSupportFragmentManager().findFragmentByTag("delNotice");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aConfirmedDeleteRemovesTheNoticeOnTheServerAndFromTheList() {
        assertEquals("欢迎，先完善你的资料吧", list.getItemAtPosition(0).toString());
        deleteFirst(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getCount() == 1);
        assertEquals("阿杰关注了你", list.getItemAtPosition(0).toString());
        // Only notice 2 is left in the current user's list on the backend.
        assertEquals("[{\"id\":\"2\",\"content\":\"阿杰关注了你\"}]", backend.state.getAsJsonObject("notices").get(backend.me).toString());
    }

    @Test
    public void aCancelledDeleteKeepsTheNotice() {
        deleteFirst(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, backend.sent("/notice/delNotice").size());
        assertEquals(2, list.getCount());
    }

    @Test
    public void aNoticeAlreadyGoneOnTheServerIsToldAndTheListKept() {
        // Removing the notice on the backend first makes the delete fail there, and the list must
        // keep both rows.
        backend.state.getAsJsonObject("notices").getAsJsonArray(backend.me).remove(0);
        deleteFirst(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "通知不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getCount());
    }
}
