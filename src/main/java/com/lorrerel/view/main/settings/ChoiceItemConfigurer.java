/*
 * Fills in a choice dialog for one list setting: the preselected value, the labels, the values,
 * and what happens on a pick. Each part is a separate provider object that reads the item only
 * when the dialog asks.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;

final class ChoiceItemConfigurer extends Lambda<Unit> implements Function1<ItemListDialog<Object>, Unit> {
    final SettingsAdapter adapter;
    final ViewObject.ListObject<Object> item;

    ChoiceItemConfigurer(ViewObject.ListObject<Object> listObject, SettingsAdapter settingsAdapter) {
        super(1);
        this.item = listObject;
        this.adapter = settingsAdapter;
    }

    public final void configureChoice(ItemListDialog<Object> listDialog) {
        Intrinsics.checkNotNullParameter(listDialog, "$this$createChoiceItem");
        listDialog.itemDefault(new ItemTitleProvider(this.item));
        listDialog.itemsTitle(new ItemLabelsProvider(this.item));
        listDialog.itemsValue(new ItemValuesProvider(this.item));
        // A pick both stores the value through the item and refreshes every adapter row, so the
        // list row shows the new choice.
        listDialog.setOnItemSelected(new ItemSelectionListener(this.item, this.adapter));
    }

    @Override
    public Unit invoke(ItemListDialog<Object> dialog) {
        configureChoice(dialog);
        return Unit.INSTANCE;
    }
}
