/*
 * Reads the show_account_risk_level boolean resource through AppSettings' context; AppSettings'
 * lazy keeps the first value read.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowAccountRiskLevelFlag implements Function0<Boolean> {
    public static final ShowAccountRiskLevelFlag INSTANCE = new ShowAccountRiskLevelFlag();

    ShowAccountRiskLevelFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_account_risk_level);
    }
}
