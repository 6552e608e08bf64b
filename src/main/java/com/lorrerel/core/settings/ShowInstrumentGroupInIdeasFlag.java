/*
 * Reads the show_instrument_group_in_ideas boolean resource through AppSettings' context, once,
 * since AppSettings caches it in a Kotlin lazy.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowInstrumentGroupInIdeasFlag implements Function0<Boolean> {
    public static final ShowInstrumentGroupInIdeasFlag INSTANCE = new ShowInstrumentGroupInIdeasFlag();

    ShowInstrumentGroupInIdeasFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_instrument_group_in_ideas);
    }
}
