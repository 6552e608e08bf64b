/*
 * Supplies the labels of a choice dialog by calling the list item's title getter. The dialog calls
 * it when it needs the labels, not when it is configured, so the labels reflect the item's state
 * at that moment.
 */
package com.lorrerel.view.main.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class ItemLabelsProvider extends Lambda<List<? extends String>> implements Function1<PopupDialog, List<? extends String>> {
    final ViewObject.ListObject<Object> item;

    ItemLabelsProvider(ViewObject.ListObject<Object> listObject) {
        super(1);
        this.item = listObject;
    }

    public final List<String> invoke(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$itemsTitle");
        // The raw cast changes only the static type; the list is returned as the item produced it.
        return (List) this.item.getItemTitles().invoke();
    }
}
