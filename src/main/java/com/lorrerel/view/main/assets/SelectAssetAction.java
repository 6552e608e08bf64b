/*
 * Selects an asset on the UI thread for AssetsPresenter.selectAsset, unless ScreenTracker already
 * reports that asset as current. It records the asset's index in the presenter's list and
 * dispatches that list element through the router.
 */
package com.lorrerel.view.main.assets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.profinanceapi.trading.Asset;

final class SelectAssetAction extends Lambda implements Function0 {

    final Asset targetAsset;
    final AssetsPresenter assetsPresenter;

    SelectAssetAction(Asset asset, AssetsPresenter presenter) {
        super(0);
        targetAsset = asset;
        assetsPresenter = presenter;
    }

    public final void run() {
        // areEqual is a null-safe equals, so when an equal asset is already current, the selected
        // index and navigation are left untouched.
        if (!Intrinsics.areEqual(ScreenTracker.INSTANCE.getCurrent(), targetAsset)) {
            AssetsPresenter presenter = assetsPresenter;
            AssetsPresenter.access$setSelectedIndex(presenter, presenter.getAssets().indexOf(targetAsset));
            AssetsPresenter.access$getRouter(assetsPresenter).dispatch((Object) assetsPresenter.getAssets().get(assetsPresenter.getAssets().indexOf(targetAsset)));
        }
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
