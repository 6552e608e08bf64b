package com.lorrerel.utils;

import android.provider.Settings;
import com.lorrerel.MainApp;

/**
 * Tells whether the device is in a test state (developer options on); the sign-in screen then
 * asks the server's branding whether such a device may sign in.
 */
public final class TeStateChecker {
    public static final TeStateChecker instance = new TeStateChecker();

    private TeStateChecker() {
    }

    public final boolean isActive() {
        return Settings.Global.getInt(MainApp.Companion.getContext().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
