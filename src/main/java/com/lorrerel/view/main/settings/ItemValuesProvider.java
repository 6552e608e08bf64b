/*
 * Supplies the underlying values of a choice dialog. They are read from the list item's values
 * getter each time the dialog asks, rather than once at configuration.
 */
package com.lorrerel.view.main.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class ItemValuesProvider extends Lambda<List<? extends Object>> implements Function1<PopupDialog, List<? extends Object>> {
    final ViewObject.ListObject<Object> item;

    ItemValuesProvider(ViewObject.ListObject<Object> listObject) {
        super(1);
        this.item = listObject;
    }

    public final List<Object> invoke(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$itemsValue");
        // The raw cast changes only the static type; the list itself is returned unchanged.
        return (List) this.item.getItemValues().invoke();
    }
}
