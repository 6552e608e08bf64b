package com.lorrerel;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The tests' one wait for the stand-in server's answers: polls every 50 ms, for 30 s at most (the suite shares a loaded machine). */
public final class Waiting {
    private Waiting() {
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The same wait under Robolectric, running what the app posted to the main looper before each look. */
    public static boolean waitForOnMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
