/*
 * Presents the pay_result layout and passes each received intent, plus this activity, to the
 * object e.a returns for the WeChat app id. Only a response whose a() equals 5 produces a toast
 * and a PayAnalisisRequest through RequestManager. Every response, whatever its value, finishes
 * the activity.
 */
package com.melravia.rrl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.LayoutRes;
import com.app.model.request.PayAnalisisRequest;
import com.app.wxpay.WXPayConstants;
import com.app.wxpay.WXPayManager;
import com.app.api.RequestManager;
import com.base.util.Logger;
import com.tencent.b.b.d.a_2;
import com.tencent.b.b.g.c;
import com.tencent.b.b.h.b;
import com.tencent.b.b.h.e;

public class WXPayEntryActivity extends Activity implements b {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.pay_result);

        // 获取微信API实例并处理Intent
        e.a(this, WXPayConstants.getSharedInstance().getWeChatAppId()).a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called before the hand-off so getIntent() later returns this intent rather
        // than the launch intent.
        setIntent(intent);

        e.a(this, WXPayConstants.getSharedInstance().getWeChatAppId()).a(intent, this);
    }

    @Override
    public void a(a_2 req) {
        if (Logger.DEBUG) Logger.log("WXPayEntryActivity, onReq = " + req.toString());
    }

    @Override
    public void a(com.tencent.b.b.d.b resp) {
        // Logs only when Logger.DEBUG is set; resp.a is the same field later used for the toast
        // text and the request.
        if (Logger.DEBUG) Logger.log("WXPayEntryActivity, onResp = " + resp.a);
        // 5: 支付结果
        if (resp.a() == 5) {

            Toast.makeText(getApplicationContext(), WXPayManager.getInstance(getApplicationContext()).getPayResultMessage(resp.a), Toast.LENGTH_SHORT).show();

            //解析
            c rp = (c) resp;
            // The cast above requires resp to be a c whenever a() is 5; the request then carries g
            // from it and resp's field a.
            PayAnalisisRequest analisis = new PayAnalisisRequest(1, rp.g, resp.a);
            RequestManager.getInstance().requestPayAnalisis(analisis);
        }
        // Runs after every response, so non-matching a() values close the screen silently.
        finish();
    }

}
