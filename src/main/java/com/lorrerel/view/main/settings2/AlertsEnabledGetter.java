/*
 * Decides whether the chart alerts option can be used. It yields true only when there is a current
 * account, that account's settings are non-null, and those settings allow alerts.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;

final class AlertsEnabledGetter extends Lambda implements Function0 {
    public static final AlertsEnabledGetter INSTANCE = new AlertsEnabledGetter();

    AlertsEnabledGetter() {
        super(0);
    }

    public final Boolean compute() {
        Account account = ServerApi.Instance.getExecutor().getAccountManager().getCurrentAccount();
        AccountSettings settings;
        // Example: with no current account, or an account whose getSettings returns null, the
        // result is false and isAlertsAllowed is never read.
        return account != null && (settings = account.getSettings()) != null ? settings.isAlertsAllowed() : false;
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
