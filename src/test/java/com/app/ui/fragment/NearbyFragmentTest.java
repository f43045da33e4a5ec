/*
 * Drives the nearby-people list of HomeActivity against the shared test backend: each test calls
 * start(), waits for the first twenty rows, then taps, drags or posts an ActionEvent and checks
 * rows, greeting labels and what the backend stored. The helpers turn data indexes into adapter
 * positions, which count header views, and into on-screen child indexes, which also subtract the
 * first visible position. waitFor covers network replies, and main-looper idling covers posted UI
 * work.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.IdRes;
import com.app.event.ActionEvent;
import com.app.model.NearbyUser;
import com.app.model.UserBase;
import com.app.model.response.GetNearbyUserResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.util.EventBusHelper;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    HomeActivity activity;
    TowHeadRefreshListView list;

    void start() {
        // setup() runs create, start, resume and visible, after which the fragment makes its first
        // list request.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = (TowHeadRefreshListView) activity.findViewById(IdRes.lv_nearby_person_list);
    }

    int rows() {
        ListAdapter adapter = list.getAdapter();
        // With no adapter yet this answers 0; once set, the adapter is header-wrapped, and only
        // the wrapped adapter's count leaves out the header and footer views.
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    NearbyUser user(int index) {
        // With two header views, user(0) reads adapter position 2.
        return (NearbyUser) list.getAdapter().getItem(index + list.getHeaderViewsCount());
    }

    /** The greeting button of a row on screen. */
    TextView hello(int index) {
        // getChildAt indexes laid-out children only, so a row scrolled off screen gives null here.
        View row = list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        return (TextView) row.findViewById(IdRes.search_list_item_user_hello);
    }

    /** The distance that each greeted member was greeted with, by id. */
    Map<String, String> greetedDistances() {
        Map<String, String> distances = new HashMap<String, String>();
        // Reads the stored greetings, not the requests; an id greeted twice keeps its later
        // distance.
        for (JsonElement e : backend.state.getAsJsonArray("greetings")) {
            distances.put(e.getAsJsonObject().get("userId").getAsString(), e.getAsJsonObject().get("distance").getAsString());
        }
        return distances;
    }

    View footer() {
        // For a footer position the header-wrapping adapter returns the footer view itself, so its
        // visibility is the one on screen.
        return list.getAdapter().getView(list.getCount() - list.getFooterViewsCount(), null, list);
    }

    void loadMore() {
        // Clicking the footer position asks for the next group of rows; 500 ms of main-looper time
        // then let it be added before the caller counts.
        list.performItemClick(footer(), list.getCount() - list.getFooterViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void pullDown() {
        long t = SystemClock.uptimeMillis();
        // Down at y 100, fifteen 20 px moves up to y 400, then up at 400: a 300 px downward drag
        // for the pull-to-refresh header.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void listLoadsByTwentiesMoreOnTapAndReloadsOnPull() {
        start();
        waitFor(() -> rows() == 20);
        assertEquals("1.46km", user(0).getDistance());
        assertEquals("梦瑶", user(0).getUserBase().getNickName());
        // Footer taps add rows without a list request, as only two such requests exist after the
        // pull below.
        loadMore();
        assertEquals(25, rows());
        loadMore();
        assertEquals(View.GONE, footer().getVisibility());
        pullDown();
        // The pull makes the second list request and resets the list to twenty rows.
        waitFor(() -> backend.sent("/nearby/getNearbyUser").size() == 2 && rows() == 20);
    }

    @Test
    public void withTheServerDownTheErrorViewShowsAndTappingItRetries() throws Exception {
        // Port 0 gives a free port; closing it at once leaves nothing listening there, so the
        // app's requests fail.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("api.host", "http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        start();
        View error = activity.findViewById(IdRes.tv_person_net_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // api.host must point back at the backend before the tap, or the retry fails the same way.
        System.setProperty("api.host", backend.url());
        error.performClick();
        waitFor(() -> rows() == 20 && list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void greetingARowIsRecordedAndShown() {
        start();
        waitFor(() -> rows() == 20);
        hello(2).performClick();
        waitFor(() -> "已打招呼".contentEquals(hello(2).getText()));
        JsonObject sent = backend.sent("/msg/sayHello").get(0).getAsJsonObject();
        // The greeting carries the member's id and the distance shown on that row.
        assertEquals(user(2).getUserBase().getId(), sent.get("userId").getAsString());
        assertEquals(user(2).getDistance(), sent.get("distance").getAsString());
        assertEquals("打招呼", hello(1).getText().toString());
    }

    @Test
    public void theGroupButtonGreetsTheGroupAddedLastWithTheirDistances() {
        start();
        waitFor(() -> rows() == 20);
        loadMore();
        loadMore();
        assertEquals(View.GONE, footer().getVisibility());
        // Once every group is shown, the last group is greeted, and only its rows are marked.
        activity.findViewById(IdRes.ll_group_greets).performClick();
        // The five greetings are rows 20 to 24, the group the first footer tap added.
        waitFor(() -> backend.state.getAsJsonArray("greetings").size() == 5 && user(24).getIsSayHello() == 1);
        Map<String, String> distances = greetedDistances();
        for (int i = 0; i < 25; i++) {
            // Ungreeted rows 0 to 19 have no entry in the map, hence null.
            assertEquals(i < 20 ? null : user(i).getDistance(), distances.get(user(i).getUserBase().getId()));
            assertEquals(i < 20 ? 0 : 1, user(i).getIsSayHello());
        }
        assertEquals("打招呼", hello(0).getText().toString());
        pullDown();
        waitFor(() -> backend.sent("/nearby/getNearbyUser").size() == 2 && rows() == 20);
        activity.findViewById(IdRes.ll_group_greets).performClick();
        // After the pull the fresh twenty are the last group added; 25 stored greetings means the
        // earlier 5 plus these 20.
        waitFor(() -> backend.state.getAsJsonArray("greetings").size() == 25 && user(19).getIsSayHello() == 1);
        // The second group goes with its own distances only.
        assertEquals(20, backend.sent("/msg/batchSayHello").get(1).getAsJsonObject().getAsJsonArray("distances").size());
        distances = greetedDistances();
        for (int i = 0; i < 20; i++) {
            assertEquals(user(i).getDistance(), distances.get(user(i).getUserBase().getId()));
        }
    }

    @Test
    public void aRowOpensItsMemberWhoseGreetingThereMarksTheRow() {
        start();
        waitFor(() -> rows() == 20);
        // Row 3 as an item position, headers included.
        int position = 3 + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberSpaceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(user(3).getUserBase().getId(), ((UserBase) intent.getSerializableExtra("userBase")).getId());
        // The member page is built from the captured intent in the same process, so its greeting
        // can reach the list behind it.
        MemberSpaceActivity space = Robolectric.buildActivity(MemberSpaceActivity.class, intent).setup().get();
        TextView name = (TextView) space.findViewById(IdRes.user_name_text);
        // The page's details have come once its loading view is gone; the hi button waits for them.
        waitFor(() -> user(3).getUserBase().getNickName().contentEquals(name.getText())
                && space.findViewById(IdRes.load_view).getVisibility() == View.GONE);
        space.findViewById(IdRes.ask_button).performClick();
        waitFor(() -> "已打招呼".contentEquals(hello(3).getText()));
        assertEquals("打招呼", hello(2).getText().toString());
    }

    @Test
    public void aListReplyWithoutItsUsersLeavesTheListAsItWas() {
        start();
        waitFor(() -> rows() == 20);
        // The tab fragment holds the content container and exposes its list fragment as
        // nearbyFragment.
        NearbyTabFragment tab = (NearbyTabFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A success with no users: Gson leaves the absent list field at its default, and the list
        // must keep its twenty rows.
        tab.nearbyFragment.onSuccess("/nearby/getNearbyUser", new Gson().fromJson("{'isSucceed': 1}", GetNearbyUserResponse.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, rows());
    }

    @Test
    public void theTabIgnoresActionsBeforeItFirstShowsAndIsBuiltOnce() {
        // Created and started but not resumed or visible, so action 4 arrives before the tab has
        // ever shown.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        EventBusHelper.getInstance().post(new ActionEvent(4));
        activity = controller.postCreate(null).resume().visible().get();
        NearbyTabFragment tab = (NearbyTabFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Switched away from and back to, as a tab host does.
        tab.setUserVisibleHint(false);
        tab.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // One page in the pager shows that toggling the hint did not build the tab's content a
        // second time.
        assertEquals(1, tab.mPager.getAdapter().getCount());
        // The early action 4 must not have logged an error under the Event tag.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Event")) {
            assertNotEquals(log.msg, Log.ERROR, log.type);
        }
    }

    @Test
    public void actionFourScrollsTheListToTheTop() {
        start();
        waitFor(() -> rows() == 20);
        list.setSelection(15);
        waitFor(() -> list.getFirstVisiblePosition() == 15);
        EventBusHelper.getInstance().post(new ActionEvent(4));
        // Action 4 brings the first visible position back to the headers or the first row.
        waitFor(() -> list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
    }
}
