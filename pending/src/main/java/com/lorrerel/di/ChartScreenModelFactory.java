package com.lorrerel.di;

import android.content.Context;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.AssetInfoProvider;
import com.lorrerel.core.symbolinfo.ChartCrosshairInfoProvider;
import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.chart.ChartPresenter;

/**
 * Builds a ChartPresenter from the scope's Context and six lookups.
 */
final class ChartScreenModelFactory extends m<ChartPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, ChartPresenter> {
    public static final ChartScreenModelFactory INSTANCE = new ChartScreenModelFactory();

    ChartScreenModelFactory() {
        super(2);
    }

    @Override
    public final ChartPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // The Context is taken first. Each lookup below must name the type of its cast, else the
        // cast throws ClassCastException.
        Context context = org.koin.android.b.b.b_2.a(scope);
        MainNavigator navigator = (MainNavigator) scope.b(x.b(MainNavigator.class), null, null);
        QuoteInfoProvider quoteInfo = (QuoteInfoProvider) scope.b(x.b(QuoteInfoProvider.class), null, null);
        OrderPanelInfo orderPanelInfo = (OrderPanelInfo) scope.b(x.b(OrderPanelInfo.class), null, null);
        PositionPanelInfo positionPanelInfo = (PositionPanelInfo) scope.b(x.b(PositionPanelInfo.class), null, null);
        AssetInfoProvider assetInfo = (AssetInfoProvider) scope.b(x.b(AssetInfoProvider.class), null, null);
        ChartCrosshairInfoProvider crosshairInfo = (ChartCrosshairInfoProvider) scope.b(x.b(ChartCrosshairInfoProvider.class), null, null);
        // Constructor order differs from lookup order: positionPanelInfo and assetInfo come before
        // orderPanelInfo, and crosshairInfo comes last.
        return new ChartPresenter(context, navigator, quoteInfo, positionPanelInfo, assetInfo, orderPanelInfo, crosshairInfo);
    }
}
