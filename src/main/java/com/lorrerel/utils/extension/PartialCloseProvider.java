/*
 * Tells the close-quantity dialog whether its amount can be edited, returning the flag fixed at
 * construction. confirmClose sets the flag to true only when the account allows partial close and
 * the position amount differs from the minimum amount.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PartialCloseProvider extends Lambda<Boolean> implements Function1<PopupDialog, Boolean> {
    final boolean partialClose;

    PartialCloseProvider(boolean partialClose) {
        super(1);
        this.partialClose = partialClose;
    }

    public final Boolean isPartialClose(@NotNull PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$isPartialClose");
        return Boolean.valueOf(partialClose);
    }

    @Override
    public Boolean invoke(PopupDialog p1) {
        return isPartialClose(p1);
    }
}
