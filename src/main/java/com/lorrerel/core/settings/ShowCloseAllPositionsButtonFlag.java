/*
 * Reads the show_close_all_positions_button boolean resource through AppSettings' context, once,
 * since AppSettings caches it in a Kotlin lazy.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowCloseAllPositionsButtonFlag implements Function0<Boolean> {
    public static final ShowCloseAllPositionsButtonFlag INSTANCE = new ShowCloseAllPositionsButtonFlag();

    ShowCloseAllPositionsButtonFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_close_all_positions_button);
    }
}
