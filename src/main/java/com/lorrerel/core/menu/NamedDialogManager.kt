package com.lorrerel.core.menu

import com.lorrerel.view.customViews.dialogs.AddServerDialog
import com.lorrerel.view.customViews.dialogs.CloseQuantityDialog
import com.lorrerel.view.customViews.dialogs.ColorPickerBuilder
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog
import com.lorrerel.view.customViews.dialogs.InputDialog
import com.lorrerel.view.customViews.dialogs.ItemListDialog
import com.lorrerel.view.customViews.dialogs.MultiChoiceDialog
import com.lorrerel.view.customViews.dialogs.PopupDialog
import com.lorrerel.view.customViews.dialogs.TimeDialog
import com.lorrerel.view.customViews.dialogs.TradePasswordDialog

/**
 * DialogManager.instance under the names its callers use: an alert is a confirmation dialog, a
 * confirmation has positive and negative actions, a choice is an item list, an input text is the
 * input dialog. Kotlin callers build the dialog in a lambda with it as receiver.
 */
class NamedDialogManager : DialogManager() {
    fun createAlert(init: ConfirmationDialog.() -> Unit): PopupDialog = confirmation(init)

    fun showAlert(init: ConfirmationDialog.() -> Unit): PopupDialog = confirmation(init)

    fun showDialog(init: ConfirmationDialog.() -> Unit): PopupDialog = confirmation(init)

    fun showTradePassword(init: TradePasswordDialog.() -> Unit): PopupDialog = tradePassword(init)

    fun createConfirmation(init: TwoButtonConfirmationDialog.() -> Unit): PopupDialog = twoButtonConfirmation(true, init)

    fun <T> createChoiceItem(init: ItemListDialog<T>.() -> Unit): PopupDialog = itemList(init)

    fun <T> showItemListDialog(init: ItemListDialog<T>.() -> Unit): PopupDialog = itemList(init)

    fun <T> showItemList(init: ItemListDialog<T>.() -> Unit): PopupDialog = itemList(init)

    fun showColorPickerDialog(init: ColorPickerBuilder.() -> Unit): PopupDialog = colorPicker(init)

    fun createColorPicker(init: ColorPickerBuilder.() -> Unit): PopupDialog = colorPicker(init)

    fun showTimeDialog(init: TimeDialog.() -> Unit): PopupDialog = time(init)

    fun createInputText(init: InputDialog.() -> Unit): PopupDialog = input(init)

    fun createCloseQty(init: CloseQuantityDialog.() -> Unit): PopupDialog = closeQuantity(init)

    fun <T> createMultipleChoiceItem(init: MultiChoiceDialog<T>.() -> Unit): PopupDialog = multiChoice(init)

    fun createChangeConnections(init: AddServerDialog.() -> Unit): PopupDialog = addServer(init)
}
