/*
 * Shared default callback for TimeDialog's picked time: it takes the Date as its one argument,
 * ignores it and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TimeDialogNoopSelect extends Lambda implements Function1 {
    public static final TimeDialogNoopSelect instance = new TimeDialogNoopSelect();

    TimeDialogNoopSelect() {
        super(1);
    }

    public final void ignoreDate(Date it) {
    }

    @Override
    public Object invoke(Object o1) {
        Date p1 = (Date) o1;
        ignoreDate(p1);
        return Unit.INSTANCE;
    }
}
