/*
 * On each broadcast, passes the app ID that WXPayConstants picks for the running package to the
 * object e.a returns for the context.
 */
package com.app.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.b.b.h.e;

/**
 * 将该app注册到微信
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // 将该app注册到微信
        e.a(context, null).a(WXPayConstants.getSharedInstance().getWeChatAppId());
    }
}
