/*
 * Supplies the preselected entry of a choice dialog and is handed to the dialog's itemDefault. It
 * returns the item's currently selected value, read at the moment the dialog asks.
 */
package com.lorrerel.view.main.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class ItemTitleProvider extends Lambda<Object> implements Function1<PopupDialog, Object> {
    final ViewObject.ListObject<Object> item;

    ItemTitleProvider(ViewObject.ListObject<Object> listObject) {
        super(1);
        this.item = listObject;
    }

    public final Object invoke(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$itemDefault");
        return this.item.getSelected().invoke();
    }
}
