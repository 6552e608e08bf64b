package com.lorrerel.view.main.assets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.ItemListDialog;

import java.util.List;

final class ChoiceListBuilder extends Lambda implements Function1 {

    final List<String> val$labels;
    final AssetsPresenter val$presenter;

    ChoiceListBuilder(List<String> val$labels, AssetsPresenter val$presenter) {
        super(1);
        this.val$labels = val$labels;
        this.val$presenter = val$presenter;
    }

    public final void invoke(ItemListDialog<String> itemListDialog) {
        itemListDialog.itemDefault(new ChoiceItemLabel(this.val$labels));
        itemListDialog.itemsTitle(new ChoiceItemsTitle(this.val$labels));
        itemListDialog.itemsValue(new ChoiceItemsValue(this.val$labels));
        itemListDialog.onItemSelected(new ChoiceSelectListener(this.val$presenter));
    }

    @Override
    public Object invoke(Object o) {
        invoke((ItemListDialog) o);
        return Unit.INSTANCE;
    }
}
