/*
 * Holds one shared payment API object built from a stored context and the configured app ID, turns
 * a server JSON payment string into a request sent through that object, maps result codes to
 * Chinese messages and reports the API's status as a code.
 */
package com.app.wxpay;

import android.content.Context;

import com.base.util.Logger;
import com.tencent.b.b.h.e;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WXPayManager {

	private static WXPayManager instance = null;
	private com.tencent.b.b.h.a_2 api;
	private static Context appContext;
	
	/**
	 * Synchronized so concurrent first calls build only one instance; later calls ignore their
	 * context.
	 */
	public static synchronized WXPayManager getInstance(Context context) {
		if (instance == null) {
			instance = new WXPayManager(context.getApplicationContext());
			if (appContext == null) {
				appContext = context;
			}
		}
		return instance;
	}
	
	/**
	 * appContext is static and set only while unset; the app ID passed to both calls below may be
	 * null when the package matches none.
	 */
	private WXPayManager(Context context) {
		if (appContext == null) {
			appContext = context;
		}
		api = e.a(appContext, WXPayConstants.getSharedInstance().getWeChatAppId());
		api.a(WXPayConstants.getSharedInstance().getWeChatAppId());
	}

	public String getPayResultMessage(int code) {

		String result = "";
		switch (code) {
		case 0:
			result = "支付成功";
			break;
		case -1:
			result = "支付失败";
			break;
		case -2:
			result = "用户取消";
			break;
		case -3:
			result = "发送失败";
			break;
		case -4:
			result = "认证失败";
			break;
		case -5:
			result = "微信版本不支持";
			break;
		// Any code outside 0 to -5, e.g. -7, gets the same text as -1.
		default:
			result = "支付失败";
		}
		return result;
	}

	public void sendPayRequest(String result) {
		Logger.debug(result);
		try {
			// getString throws JSONException for a missing key, so a payload lacking any of the
			// eight fields sends nothing and only logs the error.
			JSONObject objRet = new JSONObject(result);
			if(objRet != null) {
				com.tencent.b.b.g.a_2 req = new com.tencent.b.b.g.a_2();
				req.c = objRet.getString("appid");
				req.d = objRet.getString("partnerid");
				req.e = objRet.getString("prepayid");
				req.f = objRet.getString("noncestr");
				req.g = objRet.getString("timestamp");
				req.h = objRet.getString("package");
				req.i = objRet.getString("sign");
				req.j = objRet.getString("orderId");

				boolean flag = api.a(req);
				if(Logger.DEBUG) {
					Logger.debug("WXPaysendReq= "+flag);
				}
			}
		} catch (JSONException e) {
			Logger.error(e);
		}

	}
	
	/**
	 * 检查 支付API状态
	 * @return PAY_API_OK = 0 //支付API状态正常
	 *         PAY_API_UNKNOW = 1 // 未安装/未连接微信，请确认安装并连接微信
	 *         PAY_API_UNSUPPORT = 2 // 您尚未安装微信或者安装的微信版本不支持
	 */
	public int checkApiStatus() {
		// The a() check runs first, so 1 is returned when both checks fail.
		if (!api.a()) {
			return 1;
		}
		
		if (!api.b()) {
			return 2;
		}
		
		return 0;
	}
}
