package com.lorrerel.investing.dialogs

import com.lorrerel.view.customViews.dialogs.PopupDialog

/**
 * DialogManager's create calls for Kotlin: each builder is the receiver of its block
 * (`createAlert { appendMessage { ... } }`), as Java's Function1 parameters cannot be.
 * Kotlin callers import it as DialogManager.
 */
object InvestingDialogs {
    val INSTANCE: DialogManager get() = DialogManager.INSTANCE

    fun createAlert(init: AlertDialogBuilder.() -> Unit): PopupDialog = DialogManager.createAlert(init)

    fun createConfirmation(init: ConfirmDialog.() -> Unit): PopupDialog = DialogManager.createConfirmation(init)

    fun createConfirmationWithTimer(init: CountdownDialog.() -> Unit): PopupDialog = DialogManager.createConfirmationWithTimer(init)

    fun <T> createChoiceItem(init: ListDialogBuilder<T>.() -> Unit): PopupDialog = DialogManager.createChoiceItem(init)

    fun createBrokerMessage(init: MessageDialog.() -> Unit): PopupDialog = DialogManager.createBrokerMessage(init)
}
