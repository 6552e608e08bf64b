/*
 * Shared default cancel callback for MultiChoiceDialog: invoking it does nothing and returns Unit,
 * so onCancel needs no null check.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MultiChoiceNoopCancel extends Lambda implements Function0 {
    public static final MultiChoiceNoopCancel instance = new MultiChoiceNoopCancel();

    MultiChoiceNoopCancel() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
