/*
 * Receives the value picked in a choice dialog. It passes the value to the list item's change
 * callback, then redraws every row of the settings adapter so the row shows the new selection.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;

final class ItemSelectionListener extends Lambda<Unit> implements Function1<Object, Unit> {
    final SettingsAdapter adapter;
    final ViewObject.ListObject<Object> item;

    ItemSelectionListener(ViewObject.ListObject<Object> listObject, SettingsAdapter settingsAdapter) {
        super(1);
        this.item = listObject;
        this.adapter = settingsAdapter;
    }

    public final Unit invoke(Object it) {
        // A null selection throws here, before the item or the adapter is touched.
        Intrinsics.checkNotNullParameter(it, "it");
        this.item.getOnValueChanged().invoke(it);
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
