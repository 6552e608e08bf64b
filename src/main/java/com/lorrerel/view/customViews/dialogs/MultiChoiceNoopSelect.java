/*
 * Shared default selection callback for MultiChoiceDialog: it takes the checked items list as its
 * one argument, ignores it and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MultiChoiceNoopSelect extends Lambda implements Function1 {
    public static final MultiChoiceNoopSelect instance = new MultiChoiceNoopSelect();

    MultiChoiceNoopSelect() {
        super(1);
    }

    public final void ignoreSelection(List<?> it) {
    }

    @Override
    public Object invoke(Object o) {
        List p1 = (List) o;
        ignoreSelection(p1);
        return Unit.INSTANCE;
    }
}
