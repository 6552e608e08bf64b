/*
 * Supplies the default choice for the account dialog: a stateless one-argument function, shared as
 * INSTANCE, that ignores its PopupDialog and returns the account held in AppSettings.
 */
package com.lorrerel.view.main.marketoperation3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class ItemDefault extends Lambda<Account> implements Function1<PopupDialog, Account> {
    public static final ItemDefault INSTANCE = new ItemDefault();

    ItemDefault() {
        // Passes 1, the function's arity, matching its single PopupDialog argument.
        super(1);
    }

    public final Account createDefault(PopupDialog receiver) {
        return AppSettings.INSTANCE.getAccount();
    }

    @Override
    public Account invoke(PopupDialog receiver) {
        return createDefault(receiver);
    }
}
