/*
 * Supplies the name of a fixed account to a popup dialog as a one-argument function. The dialog
 * argument is only null-checked and does not affect the result. confirmClose passes it to
 * addAccountName on the product-type mismatch alert.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class AccountLabelProvider extends Lambda<String> implements Function1<PopupDialog, String> {
    final Account account;

    AccountLabelProvider(Account account) {
        super(1);
        this.account = account;
    }

    public final String getAccountLabel(@NotNull PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$account");
        return account.getName();
    }

    @Override
    public String invoke(PopupDialog p1) {
        return getAccountLabel(p1);
    }
}
