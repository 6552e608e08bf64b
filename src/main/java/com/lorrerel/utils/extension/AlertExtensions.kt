@file:JvmName("AlertExtensionsKt")

package com.lorrerel.utils.extension

import com.lorrerel.core.settings.AppSettings
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ActiveState
import com.lorrerel.profinanceapi.b.format.ComparisonOperator
import com.lorrerel.profinanceapi.b.format.NotificationEvent
import com.lorrerel.profinanceapi.b.format.OrderAction
import com.lorrerel.profinanceapi.b.format.PriceField
import com.lorrerel.profinanceapi.b.format.Priority
import com.lorrerel.profinanceapi.trading.Alert

/**
 * The alert's condition as the list shows it: the price it watches, the comparison and the level,
 * e.g. "BID >= 1.12345" (the level in the symbol's price format, plain without a symbol).
 */
fun Alert.getDescription(): String {
    val sign = when (condition) {
        ComparisonOperator.MORE -> ">"
        ComparisonOperator.LESS -> "<"
        ComparisonOperator.MORE_EQUAL -> ">="
        ComparisonOperator.LESS_EQUAL -> "<="
        null -> ""
    }
    val level = symbol?.formatPrice(price) ?: price.toString()
    return listOfNotNull(direction?.name, sign.ifEmpty { null }, level).joinToString(" ")
}

/**
 * Fills what the alert has not set from the saved default alert settings: the price field, condition,
 * priority and after-execute action (an id the enum does not know leaves the field as it is); what the
 * user chose (the form calls this again on each change of the alert type) stays. An alert without
 * a status or an action starts active and notifying.
 */
fun Alert.initDefaults() {
    val defaults = AppSettings.INSTANCE.getDefaultAlertSettings()
    if (direction == null) PriceField.values().firstOrNull { it.id == defaults.getDefaultAlertType() }?.let { direction = it }
    if (condition == null) ComparisonOperator.values().firstOrNull { it.id == defaults.getDefaultCondition() }?.let { condition = it }
    if (type == null) Priority.values().firstOrNull { it.id == defaults.getDefaultImportance() }?.let { type = it }
    if (mode == null) OrderAction.values().firstOrNull { it.id == defaults.getDefaultAfterExecute() }?.let { mode = it }
    if (status == null) status = ActiveState.ACTIVE
    if (action == null) action = NotificationEvent.NOTIFY
}

/** How many of the account's alerts have this alert's priority (the form shows it beside the importance). */
fun Alert.getAlertCount(): Int =
    ServerApi.Instance.getSession().getAlertService().getAlerts().values.count { it.priority == priority }

/** A dragged alert level rounded to the tick of its symbol (no symbol: left as it is). */
fun Alert.normalize() {
    symbol?.let { price = InstrumentExtensionsKt.roundToStep(it, price) }
}
