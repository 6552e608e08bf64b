/*
 * Reads the show_simple_oe_in_md boolean resource through AppSettings' context; AppSettings' lazy
 * keeps the first value read.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowSimpleOeInMdFlag implements Function0<Boolean> {
    public static final ShowSimpleOeInMdFlag INSTANCE = new ShowSimpleOeInMdFlag();

    ShowSimpleOeInMdFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_simple_oe_in_md);
    }
}
