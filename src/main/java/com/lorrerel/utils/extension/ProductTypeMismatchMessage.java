/*
 * Builds the alert text that confirmClose shows when the account's risk plan has no settings for
 * the position's product type. The account and symbol are captured at construction and read only
 * when the dialog asks for the message.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ProductTypeMismatchMessage extends Lambda<String> implements Function1<PopupDialog, String> {
    final Account account;
    final SymbolInfo symbolInfo;

    ProductTypeMismatchMessage(Account account, SymbolInfo symbolInfo) {
        super(1);
        this.account = account;
        this.symbolInfo = symbolInfo;
    }

    public final String getMismatchText(@NotNull PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$message");
        String string = ResourceStrings.instance.getString(R.string.position_incorrect_product_type);
        // The template takes two arguments in order: the account name, then the instrument name.
        // getInstrument() is dereferenced without a check, so the symbol must have an instrument.
        String format2 = String.format(string, Arrays.copyOf(new Object[]{account.getName(), symbolInfo.getInstrument().getName()}, 2));
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        return format2;
    }

    @Override
    public String invoke(PopupDialog p1) {
        return getMismatchText(p1);
    }
}
