/*
 * Reads the show_device_secure_lockscreen_message boolean resource through AppSettings' context;
 * AppSettings keeps the value in a Kotlin lazy after the first read.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowDeviceSecureLockscreenMessageFlag implements Function0<Boolean> {
    public static final ShowDeviceSecureLockscreenMessageFlag INSTANCE = new ShowDeviceSecureLockscreenMessageFlag();

    ShowDeviceSecureLockscreenMessageFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources()
                .getBoolean(R.bool.show_device_secure_lockscreen_message);
    }
}
