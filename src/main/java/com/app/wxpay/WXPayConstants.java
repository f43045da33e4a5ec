/*
 * Maps the running application's package name to its WeChat payment app ID, served through a
 * lazily created shared instance.
 */
package com.app.wxpay;

import com.app.AAHLApplication;

public class WXPayConstants extends AAHLApplication {

	 private String app1Package ="com.example.app1", app1AppId = "YOUR_WECHAT_APP_ID_1";
	 private String app2Package ="com.example.app2", app2AppId = "YOUR_WECHAT_APP_ID_2";
	 private String app3Package ="com.example.app3", app3AppId = "YOUR_WECHAT_APP_ID_3";
	 private String app4Package ="com.example.app4", app4AppId = "YOUR_WECHAT_APP_ID_4";
	 private String app5Package ="com.example.app5", app5AppId = "YOUR_WECHAT_APP_ID_5";

	 private static WXPayConstants instance;
	 /**
	  * Creates the instance on the first call and returns that same object afterwards.
	  */
	 public static WXPayConstants getSharedInstance(){
		 if(instance == null){
			instance = new WXPayConstants();
		 }
		 return instance;
	 }
	 
	/**
	 * 微信支付 应用ID
	 */
	public String getWeChatAppId(){
		// Each of the five package names is compared in turn; they differ, so at most one matches,
		// and an unmatched package returns null; e.g. the third package name yields app3AppId.
		String appId = null;
		if(AAHLApplication.f().getPackageName().equals(app1Package)){
			appId = this.app1AppId;
		}
		if(AAHLApplication.f().getPackageName().equals(app2Package)){
			appId = this.app2AppId;
		}
		if(AAHLApplication.f().getPackageName().equals(app3Package)){
			appId = this.app3AppId;
		}
		if(AAHLApplication.f().getPackageName().equals(app4Package)){
			appId = this.app4AppId;
		}
		if(AAHLApplication.f().getPackageName().equals(app5Package)){
			appId = this.app5AppId;
		}
		return appId;
	}
}
