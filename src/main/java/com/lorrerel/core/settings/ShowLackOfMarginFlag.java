/*
 * Reads the show_lack_of_margin boolean resource through AppSettings' context; AppSettings' lazy
 * keeps the first value read.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowLackOfMarginFlag implements Function0<Boolean> {
    public static final ShowLackOfMarginFlag INSTANCE = new ShowLackOfMarginFlag();

    ShowLackOfMarginFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_lack_of_margin);
    }
}
