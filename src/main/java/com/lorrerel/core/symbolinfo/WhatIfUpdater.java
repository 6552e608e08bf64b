/*
 * AccountRepository.formatWhatIf passes this callback to formatNumber. When called with a number,
 * it sets the row's value color to what NumberExtensionsKt.getNumberColor returns for it and the
 * repository's context.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.utils.extension.NumberExtensionsKt;

final class WhatIfUpdater extends Lambda implements Function1 {
    final InfoRow row;
    final AccountRepository repo;

    WhatIfUpdater(InfoRow row, AccountRepository repo) {
        super(1);
        this.row = row;
        this.repo = repo;
    }

    public final void applyValue(double it){
        row.setValueColor(NumberExtensionsKt.getNumberColor(it, repo.getContext()));
    }

    @Override
    public Object invoke(Object value) {
        applyValue(((Number)value).doubleValue());
        return Unit.INSTANCE;
    }
}
