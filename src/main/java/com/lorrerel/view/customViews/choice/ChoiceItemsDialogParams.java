package com.lorrerel.view.customViews.choice;

import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.customViews.menu.ChoiceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A choice dialog as the screens configure it (DialogManager.createChoiceItem): its values,
 * titles, default and the callback of the chosen value. ItemListDialog is the dialog.
 */
public interface ChoiceItemsDialogParams<T> extends ChoiceItem<T> {
    ItemListDialog<T> setOnItemSelected(Function1<? super T, Unit> init);
}
