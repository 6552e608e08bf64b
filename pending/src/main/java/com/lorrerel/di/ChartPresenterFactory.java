package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.alert.AlertOperationPresenter;
import com.lorrerel.view.main.alert.CreateAlertPresenter;

/**
 * Builds a CreateAlertPresenter from MainNavigator, AlertOperationPresenter, QuoteInfoProvider and
 * the scope's Context.
 */
final class ChartPresenterFactory extends m<CreateAlertPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, CreateAlertPresenter> {
    public static final ChartPresenterFactory INSTANCE = new ChartPresenterFactory();

    ChartPresenterFactory() {
        super(2);
    }

    @Override
    public final CreateAlertPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        // AlertOperationPresenter is looked up rather than built here, so it must be resolvable
        // from this scope. Context goes last.
        return new CreateAlertPresenter((MainNavigator) scope.b(x.b(MainNavigator.class), null, null), (AlertOperationPresenter) scope.b(x.b(AlertOperationPresenter.class), null, null), (QuoteInfoProvider) scope.b(x.b(QuoteInfoProvider.class), null, null), org.koin.android.b.b.b_2.a(scope));
    }
}
