package com.lorrerel.view.main.assets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.profinanceapi.trading.Asset;

final class SelectAssetAction extends Lambda implements Function0 {

    final Asset val$asset;
    final AssetsPresenter val$presenter;

    SelectAssetAction(Asset asset, AssetsPresenter presenter) {
        super(0);
        val$asset = asset;
        val$presenter = presenter;
    }

    public final void run() {
        if (!Intrinsics.areEqual(ScreenTracker.INSTANCE.getCurrent(), val$asset)) {
            AssetsPresenter presenter = val$presenter;
            AssetsPresenter.access$setSelectedIndex(presenter, presenter.getAssets().indexOf(val$asset));
            AssetsPresenter.access$getRouter(val$presenter).dispatch((Object) val$presenter.getAssets().get(val$presenter.getAssets().indexOf(val$asset)));
        }
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
