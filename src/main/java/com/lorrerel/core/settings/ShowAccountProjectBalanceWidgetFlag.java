/*
 * Reads the show_account_project_balance_widget boolean resource through AppSettings' context;
 * AppSettings keeps the value in a Kotlin lazy after the first read.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowAccountProjectBalanceWidgetFlag implements Function0<Boolean> {
    public static final ShowAccountProjectBalanceWidgetFlag INSTANCE = new ShowAccountProjectBalanceWidgetFlag();

    ShowAccountProjectBalanceWidgetFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources()
                .getBoolean(R.bool.show_account_project_balance_widget);
    }
}
