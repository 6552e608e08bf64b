package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.alert.AlertOperationPresenter;

/**
 * Builds a new AlertOperationPresenter on every call from the scope's Context alone. params is
 * unused.
 */
final class ChartRendererFactory extends m<AlertOperationPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, AlertOperationPresenter> {
    public static final ChartRendererFactory INSTANCE = new ChartRendererFactory();

    ChartRendererFactory() {
        super(2);
    }

    @Override
    public final AlertOperationPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        return new AlertOperationPresenter(org.koin.android.b.b.b_2.a(scope));
    }
}
