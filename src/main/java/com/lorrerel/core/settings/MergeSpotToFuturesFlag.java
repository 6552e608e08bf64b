/*
 * Reads the merge_spot_to_futures boolean resource through AppSettings' context; AppSettings wraps
 * it in a Kotlin lazy, so it is read once.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class MergeSpotToFuturesFlag implements Function0<Boolean> {
    public static final MergeSpotToFuturesFlag INSTANCE = new MergeSpotToFuturesFlag();

    MergeSpotToFuturesFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.merge_spot_to_futures);
    }
}
