package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.positions2.WalletPresenter;

/**
 * Builds a WalletPresenter from the scope's Context, MainNavigator and PositionPanelInfo.
 */
final class WalletPresenterFactory extends m<WalletPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, WalletPresenter> {
    public static final WalletPresenterFactory INSTANCE = new WalletPresenterFactory();

    WalletPresenterFactory() {
        super(2);
    }

    @Override
    public final WalletPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // ChartScreenModelFactory also looks up PositionPanelInfo. params is unused.
        return new WalletPresenter(org.koin.android.b.b.b_2.a(scope), (MainNavigator) scope.b(x.b(MainNavigator.class), null, null), (PositionPanelInfo) scope.b(x.b(PositionPanelInfo.class), null, null));
    }
}
