package com.lorrerel.utils;

import android.content.Context;
import java.io.File;

/** Tells whether the device is rooted (a su binary on the system paths); sign-in refuses such a device. */
public final class DeviceIntegrity {
    public static final DeviceIntegrity instance = new DeviceIntegrity();
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private DeviceIntegrity() {
    }

    public final boolean isCompromised(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
