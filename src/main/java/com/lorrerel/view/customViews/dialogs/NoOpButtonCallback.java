/*
 * Default button callback: a stateless singleton that accepts a ButtonItem and does nothing with
 * it.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.fix.messages.ButtonItem;

final class NoOpButtonCallback extends Lambda<Unit> implements Function1<ButtonItem, Unit> {
    public static final NoOpButtonCallback INSTANCE = new NoOpButtonCallback();

    NoOpButtonCallback() {
        super(1);
    }

    public final void onButton(ButtonItem it) {
        // Throws if a null item is passed, as a Kotlin non-null parameter check.
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public Unit invoke(ButtonItem buttonItem) {
        onButton(buttonItem);
        return Unit.INSTANCE;
    }
}
