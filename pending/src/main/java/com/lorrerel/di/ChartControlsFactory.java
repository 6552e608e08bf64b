package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.alerts.AlertsPresenter;

/**
 * Builds an AlertsPresenter from MainNavigator and the scope's Context.
 */
final class ChartControlsFactory extends m<AlertsPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, AlertsPresenter> {
    public static final ChartControlsFactory INSTANCE = new ChartControlsFactory();

    ChartControlsFactory() {
        super(2);
    }

    @Override
    public final AlertsPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // This constructor takes MainNavigator before Context, the reverse of most builders here.
        return new AlertsPresenter((MainNavigator) scope.b(x.b(MainNavigator.class), null, null), org.koin.android.b.b.b_2.a(scope));
    }
}
