package com.ixbevo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Bus;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test helpers. A running weather animation keeps the main looper busy for ever, so the looper
 * is run a bounded number of tasks at a time, never idled.
 */
public final class Net {
    private Net() {
    }

    /** Runs the main looper until the condition holds (the network's answers delivered). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            Thread.sleep(5);
            run();
        }
    }

    /** Runs the tasks due now, at most a few hundred. */
    public static void run() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 300 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Forgets the previous test's subscribers on the app's one bus. */
    public static void resetBus() throws Exception {
        Field f = Bus.class.getDeclaredField("handlersByType");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(Mlog.getBus())).clear();
    }
}
