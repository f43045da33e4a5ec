/*
 * One shared instance reports the screen width in pixels, read afresh from the application's
 * display metrics on each call.
 */
package com.base;

import com.app.AAHLApplication;

public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public int getScreenWidth() {
        return AAHLApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
