/*
 * Covers the pay flow: the six pay entry activities, each opened with a response put into its
 * intent, must toast the outcome, report an analysis to the backend and finish; WXPayManager must
 * pass all eight order values on and refuse an order missing one; and the refresh broadcast must
 * register the app id. a_2's sent and registered lists are cleared before they are read.
 */
package com.app.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.AAHLApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.b.b.g.c;
import com.tencent.b.b.h.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * One entry activity per app package; each runs the same checks.
     */
    static final List<Class<? extends Activity>> ENTRIES = Arrays.asList(
            com.melravia.dskya.wxapi.WXPayEntryActivity.class, com.melravia.jmyhb.wxapi.WXPayEntryActivity.class,
            com.melravia.jqtcy.wxapi.WXPayEntryActivity.class, com.melravia.rlsq.wxapi.WXPayEntryActivity.class,
            com.melravia.rrl.wxapi.WXPayEntryActivity.class, com.melravia.yjm.wxapi.WXPayEntryActivity.class);
    /**
     * Eight keys, in the order the request fields are compared below.
     */
    static final String PAY = "{'appid':'wx1','partnerid':'p1','prepayid':'pre1','noncestr':'n1',"
            + "'timestamp':'t1','package':'Sign=WXPay','sign':'s1','orderId':'o1'}";

    /** A response of another kind than pay. */
    static class AuthResponse extends com.tencent.b.b.d.b {
        /**
         * Answering 1 here makes the entries skip the pay handling and only finish, as the second
         * test shows.
         */
        public int a() {
            return 1;
        }
    }

    static Activity start(Class<? extends Activity> entry, com.tencent.b.b.d.b resp) {
        return Robolectric.buildActivity(entry, a_2.putResponse(new Intent(), resp)).create().get();
    }

    @Test
    public void anEntryActivityShowsThePayResultSendsItsAnalysisAndFinishes() {
        // Entry i gets code -i, so the six entries together cover codes 0 to -5 and expect these
        // messages in that order.
        String[] messages = {"支付成功", "支付失败", "用户取消", "发送失败", "认证失败", "微信版本不支持"};
        for (int i = 0; i < ENTRIES.size(); i++) {
            c resp = new c();
            resp.a = -i;
            resp.g = "order" + i;
            // Each entry finishes straight from create().
            assertTrue(start(ENTRIES.get(i), resp).isFinishing());
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        JsonArray recorded = backend.state.getAsJsonArray("payAnalyses");
        // Analyses reach the backend over the network, so all six are awaited; contains() ignores
        // their order.
        waitFor(() -> recorded.size() == ENTRIES.size());
        for (int i = 0; i < ENTRIES.size(); i++) {
            JsonObject analysis = new JsonObject();
            analysis.addProperty("type", 1);
            analysis.addProperty("orderId", "order" + i);
            analysis.addProperty("errCode", -i);
            assertTrue(recorded.toString(), recorded.contains(analysis));
        }
    }

    @Test
    public void anotherResponseOnlyFinishes() {
        assertTrue(start(ENTRIES.get(0), new AuthResponse()).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPayRequestGoesToTheSdkOnlyWithAllEightValues() {
        WXPayManager manager = WXPayManager.getInstance(AAHLApplication.getInstance());
        // Cleared first so index 0 is this request.
        a_2.sent.clear();
        manager.sendPayRequest(PAY);
        com.tencent.b.b.g.a_2 req = (com.tencent.b.b.g.a_2) a_2.sent.get(0);
        assertEquals("wx1 p1 pre1 n1 t1 Sign=WXPay s1 o1",
                String.join(" ", req.c, req.d, req.e, req.f, req.g, req.h, req.i, req.j));
        // With sign renamed the order lacks a key, and nothing more is sent.
        manager.sendPayRequest(PAY.replace("'sign'", "'signature'"));
        assertEquals(1, a_2.sent.size());
        assertEquals(1, manager.checkApiStatus());
    }

    @Test
    public void appRegisterRegistersTheAppsPayIdOnTheBroadcast() {
        a_2.registered.clear();
        // The broadcast is delivered on the main looper, hence the idle.
        AAHLApplication.getInstance().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[YOUR_WECHAT_APP_ID_1]", a_2.registered.toString());
    }
}
