/*
 * Decides whether the sl-tp trigger-price check row is enabled. It returns true only when the
 * session account exists and its AccountSettings allow orders.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SelectSlTpFlagGetter extends Lambda implements Function0 {
    public static final SelectSlTpFlagGetter INSTANCE = new SelectSlTpFlagGetter();

    SelectSlTpFlagGetter() {
        super(0);
    }

    public final Boolean invoke() {
        Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
        AccountSettings settings;
        boolean allowed;
        // account is tested before getAccountSettings is called on it. Either one missing gives
        // false, and getItems drops the row.
        if (account != null && (settings = account.getAccountSettings()) != null) {
            allowed = settings.isAllowOrders();
        } else {
            allowed = false;
        }
        return allowed;
    }
}
