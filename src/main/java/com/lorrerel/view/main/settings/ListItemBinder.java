/*
 * Click handler that ChoiceItemDelegate receives for list rows. Given the tapped ListObject, it
 * asks the shared DialogManager to open a choice dialog, set up by a ChoiceItemConfigurer bound to
 * that item and to this adapter.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.items.ViewObject;

final class ListItemBinder extends Lambda<Unit> implements Function1<ViewObject.ListObject<Object>, Unit> {
    final SettingsAdapter adapter;

    ListItemBinder(SettingsAdapter settingsAdapter) {
        super(1);
        // The adapter is kept so the dialog's selection handler can redraw the list after a
        // change.
        this.adapter = settingsAdapter;
    }

    public final void buildChoiceItem(ViewObject.ListObject<Object> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        DialogManager.instance.createChoiceItem(new ChoiceItemConfigurer(item, this.adapter));
    }

    @Override
    public Unit invoke(ViewObject.ListObject<Object> item) {
        buildChoiceItem(item);
        return Unit.INSTANCE;
    }
}
