/*
 * Confirm handler for the close-quantity dialog. It takes the entered text, stores it on the
 * position as the close amount, and sends a close request for that amount through the trading
 * service.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Position;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CloseAmountConfirmer extends Lambda<Unit> implements Function1<String, Unit> {
    final Position position;

    CloseAmountConfirmer(Position position) {
        super(1);
        this.position = position;
    }

    public final void confirmCloseAmount(@NotNull String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // toBigDecimalOrZero turns unparseable input into zero. The text is parsed a second time
        // for the request, from the same string.
        position.setCloseAmount(StringExtensionsKt.toBigDecimalOrZero(it));
        ServerApi.Instance.getExecutor().getTradingService().closePosition(position, StringExtensionsKt.toBigDecimalOrZero(it));
    }

    @Override
    public Unit invoke(String p1) {
        confirmCloseAmount(p1);
        return Unit.INSTANCE;
    }
}
