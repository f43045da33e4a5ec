/*
 * Robolectric tests for MessageChatActivity's conversation with member 1001, served by the test
 * backend. start waits for the signed-in user and config and gives every media source a 6000 ms
 * duration. open launches the chat and waits until every row is a laid-out child, so the view and
 * text helpers can reach any row by index. keepFailed writes messages into MessageDao before open,
 * so they appear after the server's eight rows. packet edits the red-packet state that the
 * backend's status requests answer from. The tests cover loading, resending failed messages, voice
 * playback, links, head-image upload, red packets and the blurred image.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.db.MessageDao;
import com.app.model.Message;
import com.app.model.UserBase;
import com.app.ui.WebViewActivity;
import com.app.util.session.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class MessageChatActivityTest {

    private final AAHLApplication app = AAHLApplication.getInstance();
    /**
     * A local voice file: kept as the audio path of a failed voice message, and read again to
     * check the bytes uploaded.
     */
    private final File voice = new File("stubs/backend/files/voice1.wav");
    private MessageChatActivity activity;

    @Before
    public void start() {
        waitFor(() -> app.getCurrentUser() != null && app.getConfigInfo() != null);
        // A provider rather than one entry per URL, so backend URLs and local paths alike report
        // 6000 ms; the seven-second idle in the voice test outlasts this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    /** Opens the chat with 阿杰 as the app does, once the server's messages show. */
    private void open() {
        // The backend JSON holds a {host} placeholder, and replacing it with the backend URL makes
        // the member's URLs reach the running backend.
        UserBase member = new Gson().fromJson(backend.user("1001").toString()
                .replace("{host}", backend.url()), UserBase.class);
        activity = Robolectric.buildActivity(MessageChatActivity.class,
                new Intent(app, MessageChatActivity.class).putExtra("userBase", member)).setup().get();
        // Waits for at least eight rows and for every row to be a child; without the second
        // condition, view(row, id) could miss rows not yet laid out.
        waitFor(() -> list().getCount() >= 8 && list().getChildCount() == list().getCount());
    }

    private ListView list() {
        // Each lookup advances the main looper 20 ms, so polling the list inside waitFor also
        // drives pending UI work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return (ListView) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    private View view(int row, int id) {
        return list().getChildAt(row).findViewById(id);
    }

    private TextView text(int row) {
        return (TextView) view(row, R.id.msg_content);
    }

    /** Keeps a message that failed to send in an earlier visit, as the last of the conversation. */
    private void keepFailed(String json) {
        Message message = new Gson().fromJson(json, Message.class);
        message.setSendType(3);
        // Stored under member 1001, the same conversation open() shows, so a kept message appears
        // on the next open.
        MessageDao.getInstance().saveMessages("1001", Arrays.asList(message));
    }

    private JsonObject packet(String kind) {
        // Reads chats, then 1001, then the kind from the backend state; the red-packet tests
        // change its fields so later status requests answer differently.
        return backend.state.getAsJsonObject("chats").getAsJsonObject("1001").getAsJsonObject(kind);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheConversationThatTheServerHolds() {
        open();
        assertEquals("1001", backend.sent("/msg/getMessages").get(0).getAsJsonObject().get("memberId").getAsString());
        assertEquals(8, list().getCount());
        assertEquals("你好，很高兴认识你", text(0).getText().toString());
        assertEquals("你好呀", text(1).getText().toString());
        assertEquals("6''", text(3).getText().toString());
        assertEquals(View.VISIBLE, view(3, R.id.msg_unread).getVisibility());
        assertEquals("6''", text(4).getText().toString());
        assertEquals("送你一个红包", text(5).getText().toString());
        ImageView image = (ImageView) view(7, R.id.msg_image);
        // The bitmap loads asynchronously. Two neighbouring pixels at the seam of the
        // 16-pixel-wide image must not keep the exact colours of the halves, which holds only if
        // the image was blurred.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 16);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue("the photo's two halves run into each other", shown.getPixel(7, 8) != 0xff1e88e5 && shown.getPixel(8, 8) != 0xffffeb3b);
    }

    @Test
    public void aFailedTextOrVoiceIsSentAgainByItsIcon() throws Exception {
        // Both kept messages carry later times than the server's eight, so they land on rows 8 and
        // 9.
        keepFailed("{'id': 'local-1', 'type': 3, 'content': '在吗', 'time': 1893456000000}");
        keepFailed("{'id': 'local-2', 'type': 4, 'audioUrl': '" + voice.getAbsolutePath() + "', 'audioTime': 6, 'time': 1893456060000}");
        open();
        assertEquals(View.VISIBLE, view(8, R.id.msg_fail).getVisibility());
        view(8, R.id.msg_fail).performClick();
        // Until the server answers, the phone keeps it as sending too.
        assertEquals(1, MessageDao.getInstance().getMessages("1001").get(8).getSendType());
        waitFor(() -> view(8, R.id.msg_sending).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(8, R.id.msg_fail).getVisibility());
        assertEquals("在吗", backend.sent("/msg/sendMsg").get(0).getAsJsonObject().get("content").getAsString());

        view(9, R.id.msg_fail).performClick();
        waitFor(() -> view(9, R.id.msg_sending).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(9, R.id.msg_fail).getVisibility());
        JsonObject sent = backend.sent("/msg/sendVoice").get(0).getAsJsonObject();
        // A voice is resent as its file bytes, Base64-encoded into the data field.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(voice.toPath())), sent.get("data").getAsString());
        open(); // the next visit: both kept as sent, and the voice sent plays from the phone's own file
        assertEquals(10, list().getCount());
        assertEquals(View.GONE, view(9, R.id.msg_fail).getVisibility());
        text(9).performClick();
        assertEquals(DataSource.toDataSource(voice.getAbsolutePath()), shadowOf(activity.mediaPlayer).getDataSource());
    }

    @Test
    public void aRetryThatFailsAgainShowsTheIconAgain() {
        keepFailed("{'id': 'local-1', 'type': 3, 'content': '在吗', 'time': 1893456000000}");
        open();
        // Stopping the backend makes the retry fail, so the fail icon has to come back.
        backend.stop();
        view(8, R.id.msg_fail).performClick();
        waitFor(() -> view(8, R.id.msg_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(8, R.id.msg_sending).getVisibility());
        open(); // the next visit, the server out of reach: the kept conversation, the text still failed
        assertEquals(9, list().getCount());
        assertEquals(View.VISIBLE, view(8, R.id.msg_fail).getVisibility());
    }

    @Test
    public void aVoicePlaysStopsAndGivesWayToAnother() {
        open();
        String url = backend.url() + "/files/voice1.wav";
        // Row 3 is an unplayed voice: playing it hides the unread dot and animates the drawable on
        // its left.
        text(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
        assertEquals(DataSource.toDataSource(url), shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(View.INVISIBLE, view(3, R.id.msg_unread).getVisibility());
        AnimationDrawable playing = (AnimationDrawable) text(3).getCompoundDrawables()[0];
        assertTrue(playing.isRunning());

        // Tapping the voice that is playing stops it and drops the player to null.
        text(3).performClick();
        assertNull(activity.mediaPlayer);
        assertFalse(playing.isRunning());

        // Starting row 4 while row 3 plays gives way to row 4: row 3's animation is cleared and
        // row 4 animates its right-hand drawable.
        text(3).performClick();
        text(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(3).getCompoundDrawables()[0] instanceof AnimationDrawable);
        AnimationDrawable right = (AnimationDrawable) text(4).getCompoundDrawables()[2];
        assertTrue(right.isRunning());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());

        // Seven seconds passes the 6000 ms duration, so completion releases the player and stops
        // the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(activity.mediaPlayer);
        assertFalse(right.isRunning());
    }

    @Test
    public void linksOpenTheirScreens() {
        open();
        // The expected URL for the relative /help link is built from this token and the app's web
        // host.
        String token = SessionManager.getInstance().getUrlToken();
        // Each pair is a URL found in row 2's text and what tapping it should open: an activity
        // class name, or for web links the URL passed to WebViewActivity.
        String[][] links = {{"validate-mobile", PhoneAuthActivity.class.getName()},
                {"realname", IntegrityAuthActivity.class.getName()}, {"hn-tip", SettingLoverWomanActivity.class.getName()},
                {"xzs-tip", AvoidInterferenceActivity.class.getName()}, {"profile", PerfectInformationToLetter.class.getName()},
                {"receive-100", backend.url() + "/web/buyBean"}, {"/help", app.getWebHost() + "/(" + token + ")/help"},
                {"http://example.com/faq", "http://example.com/faq"}};
        for (String[] link : links) {
            span(link[0]).onClick(text(2));
            Intent intent = next();
            // Web links are checked by their URL extra and all other links by the target class.
            if (WebViewActivity.class.getName().equals(intent.getComponent().getClassName())) {
                assertEquals(link[1], intent.getStringExtra(WebViewActivity.EXTRA_URL));
            } else {
                assertEquals(link[1], intent.getComponent().getClassName());
            }
        }
        // The profile link passes the signed-in user as userBase.
        span("profile").onClick(text(2));
        assertEquals(backend.me, ((UserBase) next().getSerializableExtra("userBase")).getId());
        // This link opens an alert dialog in place of a new screen, so the looper is idled before
        // the title is read.
        span("sxb-tip").onClick(text(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收信介绍", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void thePhotoLinkUploadsThePickedHeadImageUnlessBackedOut() throws Exception {
        open();
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.copy(new File("stubs/backend/files/photo4.png").toPath(), picked.toPath());
        pickForUpload(picked);
        waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = backend.sent("/photo/uploadImg").get(0).getAsJsonObject();
        // The upload is sent with type 1 and the picked file Base64-encoded in data; the current
        // user's image URL then points at upload0.jpg.
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(picked.toPath())), sent.get("data").getAsString());
        String uploaded = backend.url() + "/files/upload0.jpg";
        assertEquals(uploaded, app.getCurrentUser().getImage().getImageUrl());

        pickForUpload(picked);
        // Backing out of the loading dialog cancels the second upload. The wait lets the request
        // reach the backend and then 500 ms more, so a late answer would have time to show a
        // second toast or change the image.
        activity.getLoadingDialog().onBackPressed();
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> backend.sent("/photo/uploadImg").size() == 2 && System.currentTimeMillis() > until);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(uploaded, app.getCurrentUser().getImage().getImageUrl());
    }

    private void pickForUpload(File picked) {
        span("photo").onClick(text(2));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The loading dialog is already showing once the result arrives, before the upload
        // finishes.
        assertTrue(activity.getLoadingDialog().isShowing());
    }

    @Test
    public void aRedPacketShowsItsDialogUnlessUsed() {
        open();
        text(5).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The status request names member 1001, and the dialog's title and message come from that
        // red packet.
        assertEquals("1001", backend.sent("/msg/getRedPacketStatus").get(0).getAsJsonObject().get("memberId").getAsString());
        assertEquals("阿杰", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("送你一个红包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Once the backend marks the packet used, the next tap shows a toast instead of the
        // dialog.
        packet("redPacket").addProperty("hasRedPacketUse", 1);
        text(5).performClick();
        waitFor(() -> "已经使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRedPacketForALetterIsSentOnceThenTheInputBoxShows() {
        open();
        // hasPay is set alone first, and the answer is the expired toast; hasRedPacketUse is
        // tested only after hasPay is cleared.
        packet("redPacketV2").addProperty("hasPay", 1);
        text(6).performClick();
        waitFor(() -> "红包已经过期".equals(ShadowToast.getTextOfLatestToast()));
        packet("redPacketV2").addProperty("hasPay", 0);
        packet("redPacketV2").addProperty("hasRedPacketUse", 1);
        text(6).performClick();
        waitFor(() -> "红包已经使用".equals(ShadowToast.getTextOfLatestToast()));
        packet("redPacketV2").addProperty("hasRedPacketUse", 0);
        // Clears earlier toasts so that later toast checks cannot match an old one.
        ShadowToast.reset();

        text(6).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("陪我聊会呗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming sends the packet: a ninth row with the red-packet note appears, the input box
        // shows and the backend marks the packet used.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list().getCount() == 9);
        assertEquals("你给阿杰发了红包，写封信给TA吧", text(8).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_input).getVisibility());
        assertEquals(1, packet("redPacketV2").get("hasRedPacketUse").getAsInt());
        // Once sent, the toast comes at once without a wait, and only the three earlier status
        // requests were made, so this tap asks the server nothing.
        text(6).performClick();
        assertEquals("红包已经使用", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.sent("/msg/getRedPacketV2Status").size());
    }

    @Test
    public void theBlurredImageAndItsLinkOpenThePurchasePage() {
        open();
        // Tapping the image and tapping its buy link both open the same purchase page.
        view(7, R.id.msg_image).performClick();
        assertEquals(backend.url() + "/web/simpleInfo", next().getStringExtra(WebViewActivity.EXTRA_URL));
        view(7, R.id.msg_buy).performClick();
        assertEquals(backend.url() + "/web/simpleInfo", next().getStringExtra(WebViewActivity.EXTRA_URL));
    }

    private URLSpan span(String url) {
        // Matches row 2's URLSpans by exact URL; if none matches, the AssertionError carries the
        // missing URL.
        for (URLSpan span : ((Spanned) text(2).getText()).getSpans(0, text(2).length(), URLSpan.class)) {
            if (span.getURL().equals(url)) {
                return span;
            }
        }
        throw new AssertionError(url);
    }
}
