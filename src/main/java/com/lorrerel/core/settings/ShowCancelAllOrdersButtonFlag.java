/*
 * Reads the show_cancel_all_orders_button boolean resource through AppSettings' context, once,
 * since AppSettings caches it in a Kotlin lazy.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowCancelAllOrdersButtonFlag implements Function0<Boolean> {
    public static final ShowCancelAllOrdersButtonFlag INSTANCE = new ShowCancelAllOrdersButtonFlag();

    ShowCancelAllOrdersButtonFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_cancel_all_orders_button);
    }
}
