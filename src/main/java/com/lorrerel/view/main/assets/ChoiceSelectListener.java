/*
 * Handles a pick in the instrument choice dialog: the chosen string becomes the instrument name of
 * the presenter's selected asset, and the view redraws its asset info. The redraw happens even
 * when no asset is selected, and in that case nothing is stored.
 */
package com.lorrerel.view.main.assets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Asset;

final class ChoiceSelectListener extends Lambda implements Function1 {

    final AssetsPresenter presenter;

    ChoiceSelectListener(AssetsPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void invoke(String str) {
        Asset asset = presenter.getSelectedAsset();
        if (asset != null) {
            asset.setInstrumentName(str);
        }
        AssetsView view = AssetsPresenter.access$getView(presenter);
        if (view != null) {
            view.updateAssetInfo();
        }
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }
}
