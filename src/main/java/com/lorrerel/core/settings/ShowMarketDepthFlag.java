/*
 * Reads the show_market_depth boolean resource through AppSettings' context; AppSettings' lazy
 * keeps it after that.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowMarketDepthFlag implements Function0<Boolean> {
    public static final ShowMarketDepthFlag INSTANCE = new ShowMarketDepthFlag();

    ShowMarketDepthFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_market_depth);
    }
}
