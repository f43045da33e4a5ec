/*
 * Shows short toasts on the application context and answers a few shared questions: a click-rate
 * check kept in one static timestamp, flags and reply settings read from the application's config,
 * a URL scheme test, and a bounded random number.
 */
package com.app.util;

import android.os.SystemClock;
import android.widget.Toast;

import com.app.AAHLApplication;
import com.app.model.ReplyCfg;
import com.app.model.response.GetConfigInfoResponse;

import java.util.Random;

/**
 * Toasts, and the small checks that the screens share.
 */
public class ToastUtil {

    private static long lastClickTime;
    private static final Random random = new Random();

    public static void show(String text) {
        Toast.makeText(AAHLApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    /**
     * True when the last call came less than ms ago; every call counts as a click.
     */
    public static boolean isFastClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        // Example with ms 500: calls at 1000 and 1300 give false, then true. The very first call
        // sees 0 and gives false. The clock counts from boot, so changes to the wall clock don't
        // affect it.
        boolean fast = lastClickTime != 0 && now - lastClickTime < ms;
        lastClickTime = now;
        return fast;
    }

    public static boolean isBlurDisabled() {
        GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
        // With no config loaded yet, this gives false.
        return config != null && config.getIsBlurDisabled() == 1;
    }

    public static boolean isRestricted() {
        GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
        return config != null && config.getIsRestricted() == 1;
    }

    public static ReplyCfg getReplyCfg() {
        GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
        return config != null ? config.getReplyCfg() : null;
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // Example: min 3 and max 5 call nextInt(3), which gives 0 to 2, so the result is 3 to 5. A
        // max below min makes nextInt throw.
        return min + random.nextInt(max - min + 1);
    }
}
