package com.lorrerel.investing.dialogs

import com.lorrerel.core.items.ViewObject
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.view.customViews.dialogs.PopupDialog

/*
 * The investing dialogs' builders as Kotlin blocks write them (`createBottomConfirmation { title { ... } }`):
 * each form hands its value lambda to the builder's own setter.
 */

/** DialogManager.createBottomConfirmation with the builder as the block's receiver. */
fun InvestingDialogs.createBottomConfirmation(setCurrent: Boolean = false, init: ConfirmationSheetBuilder.() -> Unit): PopupDialog =
    DialogManager.createBottomConfirmation(setCurrent, init)

fun ConfirmationSheetBuilder.title(init: () -> String) = setTitle { init() }

fun ConfirmationSheetBuilder.symbol(init: () -> SymbolInfo?) = setInstrument { init() }

fun ConfirmationSheetBuilder.items(init: () -> List<ViewObject<*>>) = setItems { init() }

fun ConfirmationSheetBuilder.color(init: () -> Int) = setAccentColor { init() }

fun ConfirmationSheetBuilder.positiveTitle(init: () -> String) = setPositiveText { init() }

fun ConfirmationSheetBuilder.negativeTitle(init: () -> String) = setNegativeText { init() }

fun AlertDialogBuilder.message(init: () -> String) = appendMessage { init() }

fun AlertDialogBuilder.account(init: () -> String?) = appendAccountName { init() }
