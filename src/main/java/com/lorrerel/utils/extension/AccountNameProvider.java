/*
 * Gives a popup dialog the name of the account that owns a captured position. The account is
 * looked up on each call through OrderExtensionsKt.getOrderAccount, with the position cast to a
 * MarketOperation. closePosition attaches it to the not-connected alert.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class AccountNameProvider extends Lambda<String> implements Function1<PopupDialog, String> {
    final Position position;

    AccountNameProvider(Position position) {
        super(1);
        this.position = position;
    }

    public final String getAccountName(@NotNull PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$account");
        // When no account is found, the label is null rather than an empty string.
        Account account = OrderExtensionsKt.getOrderAccount((MarketOperation) position);
        return account != null ? account.getName() : null;
    }

    @Override
    public String invoke(PopupDialog p1) {
        return getAccountName(p1);
    }
}
