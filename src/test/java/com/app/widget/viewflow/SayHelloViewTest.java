/*
 * Binds a SayHelloView to a member parsed from JSON and checks that a tap sends the greeting,
 * disables the button and reports position and id, while a failed greeting leaves the button
 * clickable and reports nothing.
 */
package com.app.widget.viewflow;

import android.widget.TextView;

import com.app.IdRes;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SayHelloViewTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and list.
     */
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    List<String> completed = new ArrayList<String>();

    TextView bind(String userJson) {
        SayHelloView view = new SayHelloView(activity, null);
        // Entries read as position, a space, then the member id.
        view.setOnCompleteListener((position, user) -> completed.add(position + " " + user.getId()));
        view.bind(3, new Gson().fromJson(userJson, UserBase.class), activity, 1);
        return (TextView) view.findViewById(IdRes.search_list_item_user_say_hello_text);
    }

    @Test
    public void greetsTheUserBoundAndShowsItGreeted() {
        TextView button = bind("{'id': '1001'}");
        assertTrue(button.isClickable());
        button.performClick();
        waitFor(() -> !button.isClickable());
        assertEquals("1001", backend.sent("/msg/sayHello").get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("[3 1001]", completed.toString());
        // A member already marked as greeted binds with the button not clickable.
        assertFalse(bind("{'id': '1002', 'sayHello': true}").isClickable());
    }

    @Test
    public void aFailedGreetingSaysWhyAndLeavesTheButton() {
        // An id absent from the backend's users; its failure message comes back as a toast.
        TextView button = bind("{'id': '9999'}");
        button.performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button.isClickable());
        assertEquals("[]", completed.toString());
    }
}
