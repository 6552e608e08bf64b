/*
 * Applies the same account test as AlertsEnabledGetter. It yields true only when a current account
 * exists, its settings are non-null, and they allow alerts.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;

final class FitAlertsEnabledGetter extends Lambda implements Function0 {
    public static final FitAlertsEnabledGetter INSTANCE = new FitAlertsEnabledGetter();

    FitAlertsEnabledGetter() {
        super(0);
    }

    public final Boolean compute() {
        Account account = ServerApi.Instance.getExecutor().getAccountManager().getCurrentAccount();
        AccountSettings settings;
        // Example: an account whose settings disallow alerts gives false, and so does a missing
        // current account.
        return account != null && (settings = account.getSettings()) != null ? settings.isAlertsAllowed() : false;
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
