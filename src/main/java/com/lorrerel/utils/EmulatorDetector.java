package com.lorrerel.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells whether the app runs on an emulator, from the build properties the device reports; the
 * sign-in screen asks the server's branding whether emulators may sign in.
 */
public final class EmulatorDetector {
    public static final EmulatorDetector instance = new EmulatorDetector();

    private EmulatorDetector() {
    }

    /** The check for this context's device; null without a context. */
    public final Device forContext(Context context) {
        return context == null ? null : new Device();
    }

    public static final class Device {
        public final boolean isEmulator() {
            return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                    || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                    || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                    || Build.PRODUCT.startsWith("sdk");
        }
    }
}
