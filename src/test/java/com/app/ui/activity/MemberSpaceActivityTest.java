/*
 * Robolectric tests that drive MemberSpaceActivity against the test backend and check what the
 * page shows and what it sends. start launches the page with a backend user and the extras the
 * caller passes, and open also waits until both the member's details and the next-user queue are
 * loaded. click, menu and confirm idle the main looper after acting, so posted work runs before
 * the assertions. When a test edits the signed-in user on the backend, refetchMe must run before
 * the page is opened again, because the page reads the app's current user. Values changed this way
 * include infoLevel, isVipUser and image.
 */
package com.app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.IdRes;
import com.app.api.RequestManager;
import com.app.event.SayHelloEvent;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.UserInfoResponse;
import com.app.ui.WebViewActivity;
import com.app.util.EventBusHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberSpaceActivityTest {

    /**
     * Filled by onEventMainThread only while the test object is registered with EventBusHelper,
     * which only the greeting test does.
     */
    private final List<SayHelloEvent> events = new ArrayList<SayHelloEvent>();
    private ActivityController<MemberSpaceActivity> controller;
    private MemberSpaceActivity activity;

    /**
     * Public so the bus reached through EventBusHelper can call it on the registered test object.
     */
    public void onEventMainThread(SayHelloEvent event) {
        events.add(event);
    }

    /** Opens the member as the nearby list does, and waits until the page shows it. */
    private void open(String id, int userInfoBtnType) {
        start(backend.user(id), userInfoBtnType);
        // member and nextUserArray are filled by separate requests; waiting for both keeps any
        // test that reads either from racing the network.
        waitFor(() -> activity.member != null && activity.nextUserArray != null);
    }

    private void start(JsonObject user, int userInfoBtnType) {
        // The page needs a signed-in user before it starts.
        waitFor(() -> AAHLApplication.getInstance().getCurrentUser() != null);
        // The member goes in as a UserBase parsed from the backend JSON; position 3 is what the
        // greeting test later reads back from SayHelloEvent.getPosition.
        Intent intent = new Intent(AAHLApplication.getInstance(), MemberSpaceActivity.class)
                .putExtra("userBase", new Gson().fromJson(user, UserBase.class))
                .putExtra("position", 3).putExtra("whereType", 1).putExtra("userInfoBtnType", userInfoBtnType);
        // setup() takes the page through create, start, resume and visible, so views are laid out;
        // the photo-ask test depends on this when it checks a view's height.
        controller = Robolectric.buildActivity(MemberSpaceActivity.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void menu(int item) {
        // The top-right action opens a list dialog; in these tests item 0 follows, item 1
        // blacklists and item 2 reports.
        click(IdRes.action_bar_right_top);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(item);
        // Dismissed after the click so the list does not stay open under the dialogs that follow.
        menu.dismiss();
    }

    /** Confirms the dialog that the page shows under the tag "dialog". */
    private void confirm() {
        // The fragment is added asynchronously, so it is looked up only after it appears under the
        // tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // dismissAllowingStateLoss closes it even if the page's state has already been saved, and
        // the idle then runs whatever the positive button posted.
        dialog.dismissAllowingStateLoss();
        ShadowLooper.idleMainLooper();
    }

    /** The app fetches the signed-in user again, after the test changed it on the server. */
    private void refetchMe() {
        AAHLApplication app = AAHLApplication.getInstance();
        // Compares by reference: the wait ends once a successful response installs a new User
        // instance, even if no field the test reads has changed yet.
        User old = app.getCurrentUser();
        RequestManager.getInstance().post("/user/getCurrentUser", null, UserInfoResponse.class, app);
        waitFor(() -> app.getCurrentUser() != old);
    }

    @Test
    public void aMemberOpensWithPhotosBadgesIntroTagsAndVoice() {
        open("1001", 0);
        // One photo of two is shown.
        assertEquals("1/2", text(IdRes.pic_count));
        assertEquals("阿杰", text(IdRes.user_name_text));
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.doubi_user).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.vip_user).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdRes.star_real_name).getVisibility());
        assertEquals("阿杰，23岁，喜欢旅行和音乐。", text(IdRes.member_info_text));
        // The member has two tags, one child view each.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(IdRes.auto_change_lines_viewgroup)).getChildCount());
        assertEquals("61% 与你匹配", text(IdRes.member_match_text));
        assertEquals("开通会员 查看Ta在线状态", text(IdRes.online_status_text));
        assertEquals("1", text(IdRes.member_match_question_text));
        assertEquals("6s", text(IdRes.time_text_view));
        // The head image loads asynchronously, so it gets its own wait.
        waitFor(() -> ((ImageView) activity.findViewById(IdRes.head_image)).getDrawable() != null);

        click(IdRes.more_button);
        assertEquals("周末常去爬山，也爱做饭。", text(IdRes.member_info_text_more));
    }

    @Test
    public void theInterceptDialogStandsInForTheMoreTextBelowInfoLevel25() {
        // The signed-in user's infoLevel is dropped to 20, under 25. Tapping more then hides the
        // extra text and shows the fragment tagged "show".
        backend.user(backend.me).addProperty("infoLevel", 20);
        refetchMe();
        open("1001", 0);
        click(IdRes.more_button);
        assertEquals(View.GONE, activity.findViewById(IdRes.member_info_text_more).getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("show"));
    }

    @Test
    public void aFailedLoadShowsTheRetryTextThatLoadsAgain() throws Exception {
        waitFor(() -> AAHLApplication.getInstance().getCurrentUser() != null);
        // Port 0 asks the system for a free port; closing the socket right away leaves a port that
        // refuses connections, so the first load fails.
        java.net.ServerSocket down = new java.net.ServerSocket(0);
        // The page reads api.host for each request, so restoring it before the retry tap is enough
        // for the second load to succeed.
        System.setProperty("api.host", "http://127.0.0.1:" + down.getLocalPort());
        down.close();
        start(backend.user("1002"), 0);
        waitFor(() -> activity.findViewById(IdRes.text_loading).getVisibility() == View.VISIBLE);
        assertEquals("获取会员信息失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.member);

        System.setProperty("api.host", backend.url());
        click(IdRes.text_loading);
        waitFor(() -> activity.member != null);
        assertEquals("晓彤", text(IdRes.user_name_text));
        assertEquals(View.GONE, activity.findViewById(IdRes.load_view).getVisibility());
    }

    @Test
    public void nextShowsTheQueuedMembersThenTheNextPage() {
        open("1003", 0);
        String[] names = {"阿杰", "晓彤", "子涵", "思琪", "浩然", "雨萱"};
        for (String name : names) {
            // The next tap waits for the shown member's details, as a reader would.
            User queued = activity.nextUserArray.isEmpty() ? null : activity.nextUserArray.get(0);
            // Six taps use up the queued members, so the page has to fetch another page of next
            // users.
            click(IdRes.next_button);
            waitFor(() -> name.equals(text(IdRes.user_name_text)) && activity.member != queued);
        }
        // The second /space/nextUsers request, at index 1, asks for page 2.
        assertEquals(2, backend.sent("/space/nextUsers").get(1).getAsJsonObject().get("pageNum").getAsInt());
    }

    @Test
    public void greetingIsRecordedShownPostedAndMovesOn() {
        EventBusHelper.getInstance().register(this);
        open("1001", 0);
        click(IdRes.ask_button);
        // The greeting result arrives asynchronously as a SayHelloEvent.
        waitFor(() -> events.size() == 1);
        JsonObject greeting = backend.sent("/msg/sayHello").get(0).getAsJsonObject();
        assertEquals("1001", greeting.get("userId").getAsString());
        assertEquals(1, greeting.get("sayHelloCount").getAsInt());
        assertEquals("打招呼成功", activity.getLoadingDialog().getMessage().toString());
        assertTrue(events.get(0).isSuccess());
        assertEquals(3, events.get(0).getPosition());
        // Lets the dialog posted after the greeting appear under the tag "dialog".
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        // A second tap is refused on the phone: a toast shows and no second /msg/sayHello is sent.
        click(IdRes.ask_button);
        assertEquals("已打招呼了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.sent("/msg/sayHello").size());

        // Advances the main looper 1200 ms so the delayed step after greeting runs; it asks
        // /space/userInfo again, this time with type 1.
        ShadowLooper.idleMainLooper(1200, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> backend.sent("/space/userInfo").size() == 2);
        assertEquals(1, backend.sent("/space/userInfo").get(1).getAsJsonObject().get("type").getAsInt());
        EventBusHelper.getInstance().unregister(this);

        // The greeted member is no longer among the next users.
        open("1003", 0);
        assertEquals("1002", activity.nextUserArray.get(0).getId());
    }

    @Test
    public void theMenuFollowsBlackListsAndReports() {
        open("1001", 0);
        menu(0);
        waitFor(() -> activity.member.getIsFollow() == 1);
        assertEquals("[\"1001\"]", backend.state.get("follows").toString());
        assertEquals(-1, activity.mListView.scrollState);
        menu(0);
        waitFor(() -> activity.member.getIsFollow() == 0);
        assertEquals("[]", backend.state.get("follows").toString());

        // Unlike following, blacklisting and undoing it both go through a confirmation dialog.
        menu(1);
        confirm();
        waitFor(() -> activity.member.getIsBlackList() == 1);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        menu(1);
        confirm();
        waitFor(() -> activity.member.getIsBlackList() == 0);
        assertEquals("[]", backend.state.get("blackList").toString());

        menu(2);
        // Report opens a second list, and item 1 is picked from it. The backend then records the
        // reason and reportType 2, and the page shows ReportPromptDialog under the tag "dialog".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof com.app.widget.dialog.ReportPromptDialog);
        JsonObject report = backend.state.getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("虚假资料", report.get("reason").getAsString());
        assertEquals(2, report.get("reportType").getAsInt());
    }

    @Test
    public void askingForPhotosNeedsAHeadImageWhichIsThenUploaded() throws Exception {
        // With no image at all, the photo-ask button is laid out with a height greater than zero.
        backend.user("1003").remove("image"); // neither photos nor a head image
        open("1003", 0);
        assertTrue(activity.findViewById(IdRes.text_picture_button).getHeight() > 0);
        click(IdRes.text_picture_button);
        waitFor(() -> "索要请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"1003\"]", backend.state.get("photoAsks").toString());

        // Without a head image of their own, the user sees a dialog instead of a request. Here it
        // is dismissed without confirming.
        backend.user(backend.me).remove("image");
        refetchMe();
        click(IdRes.text_picture_button);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismissAllowingStateLoss();
        // An image whose thumbnailUrl is empty still counts as no head image; confirming this time
        // opens a content picker.
        JsonObject noImage = new JsonObject();
        noImage.addProperty("thumbnailUrl", "");
        backend.user(backend.me).add("image", noImage);
        refetchMe();
        click(IdRes.text_picture_button);
        confirm();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(activity.getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(java.nio.file.Files.readAllBytes(new File("stubs/backend/files/photo3.png").toPath()));
        out.close();
        // Returns the written PNG as the picked file. The upload is stored as upload0.jpg with the
        // same bytes, and the refetched user's thumbnail points at it.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(backend.url() + "/files/upload0.jpg", AAHLApplication.getInstance().getCurrentUser().getImage().getThumbnailUrl());
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), backend.uploads.get("upload0.jpg"));
    }

    @Test
    public void theVoicePlaysAndStops() {
        open("1001", 0);
        String url = activity.member.getAudioUrl();
        // Gives the member's audio URL a 6000 ms duration, which ShadowMediaPlayer needs before it
        // accepts that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(6000, 0));
        click(IdRes.voice_rel);
        // 100 ms of main-looper time lets the prepare and start callbacks run before playback is
        // checked.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isPlaying());
        ImageView icon = (ImageView) activity.findViewById(IdRes.user_voice_button);
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        click(IdRes.voice_rel);
        assertFalse(activity.isPlaying());
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void onlineStatusGreetsForVipViewersAndSendsOthersToPurchase() {
        // With userInfoBtnType 2 the online status row is hidden, and the contact text opens the
        // purchase web page.
        open("1001", 2);
        assertEquals(View.GONE, activity.findViewById(IdRes.online_status_layout).getVisibility());
        click(IdRes.reply_ask_contact_tv);
        assertEquals(backend.url() + "/web/simpleInfo", shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));

        open("1001", 0);
        click(IdRes.online_status_text);
        assertEquals(backend.url() + "/web/userState", shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));

        // Once the viewer is a VIP, the status text changes, and a tap sends a greeting with
        // sourceType 8 instead of opening a page.
        backend.user(backend.me).addProperty("isVipUser", 1);
        refetchMe();
        open("1001", 0);
        assertEquals("Ta在线,和Ta联系吧", text(IdRes.online_status_text));
        click(IdRes.online_status_text);
        waitFor(() -> backend.sent("/msg/sayHello").size() == 1);
        assertEquals(8, backend.sent("/msg/sayHello").get(0).getAsJsonObject().get("sourceType").getAsInt());
    }

    @Test
    public void backReturnsTheMemberShownWhichSurvivesRecreation() {
        open("1001", 0);
        // Recreation loads the member again, hence the second /space/userInfo request, and must
        // show the same member.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> backend.sent("/space/userInfo").size() == 2 && "阿杰".equals(text(IdRes.user_name_text)));
        assertEquals("1001", activity.member.getId());
        activity.onBackPressed();
        // Back puts the shown member into the result under "userBase" and finishes the page.
        User returned = (User) shadowOf(activity).getResultIntent().getSerializableExtra("userBase");
        assertEquals("阿杰", returned.getNickName());
        assertTrue(activity.isFinishing());
    }
}
