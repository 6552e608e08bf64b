/*
 * Builds the sheet title as the buy label when quantityModel.precision is 0 and the sell label
 * otherwise, then a space and the bracketedName; invoke delegates to title.
 */
package com.lorrerel.investing.ui.marketoperation

import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.velocity.R
import kotlin.jvm.functions.Function0

internal class OrderTitle(private val orderSheet: OrderSheet) : Function0<String> {
    fun title(): String {
        val action =
            if (orderSheet.quantityModel.precision == 0) R.string.oe_buy
            else R.string.oe_sell
        return ResourceStrings.instance.getString(action) + " " + orderSheet.instrument.bracketedName
    }

    override fun invoke(): String = title()
}
