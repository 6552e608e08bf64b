/*
 * Hands the close-quantity dialog the position being closed, as a one-argument function whose
 * dialog argument is only null-checked. Every call returns the same captured Position instance
 * that CloseAmountConfirmer updates.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PositionProvider extends Lambda<Position> implements Function1<PopupDialog, Position> {
    final Position position;

    PositionProvider(Position position) {
        super(1);
        this.position = position;
    }

    public final Position getPosition(@NotNull PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$position");
        return position;
    }

    @Override
    public Position invoke(PopupDialog p1) {
        return getPosition(p1);
    }
}
