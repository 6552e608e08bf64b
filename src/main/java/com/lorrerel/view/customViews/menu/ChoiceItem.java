package com.lorrerel.view.customViews.menu;

import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A choice among values, as the screens configure it: the values, their titles and the value
 * chosen at first. ItemListDialog is the dialog that shows it.
 */
public interface ChoiceItem<T> {
    ItemListDialog<T> itemsTitle(Function1<? super PopupDialog, ? extends List<? extends String>> init);

    ItemListDialog<T> itemsValue(Function1<? super PopupDialog, ? extends List<? extends T>> init);

    ItemListDialog<T> itemDefault(Function1<? super PopupDialog, ? extends T> init);

    ItemListDialog<T> items(Function1<? super PopupDialog, ? extends List<? extends T>> init);

    ItemListDialog<T> selectedItem(Function1<? super PopupDialog, ? extends T> init);

    ItemListDialog<T> onItemSelected(Function1<? super T, kotlin.Unit> init);
}
