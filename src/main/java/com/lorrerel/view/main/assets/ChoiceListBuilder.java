/*
 * Configures the instrument choice dialog that AssetsPresenter.showChoiceDialog opens. One label
 * list feeds the default item, the titles and the values, so the first label is preselected and
 * each entry's value equals its text. The chosen string goes to a ChoiceSelectListener built with
 * the presenter.
 */
package com.lorrerel.view.main.assets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.ItemListDialog;

import java.util.List;

final class ChoiceListBuilder extends Lambda implements Function1 {

    final List<String> labels;
    final AssetsPresenter presenter;

    ChoiceListBuilder(List<String> labels, AssetsPresenter presenter) {
        super(1);
        this.labels = labels;
        this.presenter = presenter;
    }

    public final void invoke(ItemListDialog<String> itemListDialog) {
        itemListDialog.itemDefault(new ChoiceItemLabel(this.labels));
        itemListDialog.itemsTitle(new ChoiceItemsTitle(this.labels));
        itemListDialog.itemsValue(new ChoiceItemsValue(this.labels));
        itemListDialog.onItemSelected(new ChoiceSelectListener(this.presenter));
    }

    @Override
    public Object invoke(Object o) {
        invoke((ItemListDialog) o);
        return Unit.INSTANCE;
    }
}
