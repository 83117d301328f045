package com.obnetor.anjuwang;

import android.os.Looper;

import backend.BackendServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once per JVM, before the app reads its URLs.
 */
public final class Backend {

    static {
        if (System.getProperty("anjuwang.url") == null) {
            try {
                BackendServer.start(0).useForApp();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void start() {
        // the static block does it
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
