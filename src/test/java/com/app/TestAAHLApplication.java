package com.app;

import android.os.Looper;

import com.app.util.ToastUtil;

import org.junit.Assert;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's application in the tests: before the app starts, a fresh backend replacement
 * starts and becomes the api host.
 */
public class TestAAHLApplication extends AAHLApplication {

    public static Backend backend;

    @Override
    public void onCreate() {
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start();
        System.setProperty("api.host", backend.url());
        // The clock starts again for each test; the last click time that ToastUtil keeps does not.
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastClickTime", 0L);
        super.onCreate();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
