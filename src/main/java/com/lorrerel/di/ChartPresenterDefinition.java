/*
 * Koin definition that builds the ChartPresenter for its scope from the Android Context and six
 * lookups, none with a qualifier or parameters. Among them, AssetInfoProvider comes from
 * AssetInfoProviderDefinition and ChartCrosshairInfoProvider from
 * ChartCrosshairInfoProviderDefinition, so those definitions must be reachable from this scope.
 * DrawingsPresenterDefinition, IndicatorsPresenterDefinition and
 * IndicatorSettingsPresenterDefinition each look up a ChartPresenter from their scope.
 */
package com.lorrerel.di;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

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
final class ChartPresenterDefinition extends Lambda<ChartPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChartPresenter> {
    /**
     * One stateless instance serves every resolution, since invoke keeps nothing between calls.
     */
    public static final ChartPresenterDefinition INSTANCE = new ChartPresenterDefinition();

    ChartPresenterDefinition() {
        super(2);
    }

    @Override
    public final ChartPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // These names appear in the exception message when an argument is null.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // The Context is taken first. Each lookup below must name the type of its cast, else the
        // cast throws ClassCastException.
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
        // MainNavigator is fetched first. The lookups run one after another, so a missing
        // definition throws before any later lookup runs.
        MainNavigator navigator = (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null);
        QuoteInfoProvider quoteInfo = (QuoteInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(QuoteInfoProvider.class), null, null);
        OrderPanelInfo orderPanelInfo = (OrderPanelInfo) scope.get(Reflection.getOrCreateKotlinClass(OrderPanelInfo.class), null, null);
        PositionPanelInfo positionPanelInfo = (PositionPanelInfo) scope.get(Reflection.getOrCreateKotlinClass(PositionPanelInfo.class), null, null);
        AssetInfoProvider assetInfo = (AssetInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(AssetInfoProvider.class), null, null);
        ChartCrosshairInfoProvider crosshairInfo = (ChartCrosshairInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(ChartCrosshairInfoProvider.class), null, null);
        // Constructor order differs from lookup order: positionPanelInfo and assetInfo come before
        // orderPanelInfo, and crosshairInfo comes last.
        return new ChartPresenter(context, navigator, quoteInfo, positionPanelInfo, assetInfo, orderPanelInfo, crosshairInfo);
    }
}
