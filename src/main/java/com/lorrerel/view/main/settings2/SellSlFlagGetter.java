/*
 * Decides whether the sell sl trigger-price row is enabled. It returns true only when the session
 * has an account whose AccountSettings allow orders.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SellSlFlagGetter extends Lambda implements Function0 {
    public static final SellSlFlagGetter INSTANCE = new SellSlFlagGetter();

    SellSlFlagGetter() {
        super(0);
    }

    public final Boolean invoke() {
        Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
        AccountSettings settings;
        boolean allowed;
        // The assignment runs only for a non-null account. No account or no account settings gives
        // false, and the row is dropped.
        if (account != null && (settings = account.getAccountSettings()) != null) {
            allowed = settings.isAllowOrders();
        } else {
            allowed = false;
        }
        return allowed;
    }
}
