package com.lorrerel.core.cells

import java.util.Date
import java.util.concurrent.TimeUnit

/** One expiry of an option chain: its date and the id of its expiry (ExpiryBean.getId),
 * the key of the chain's expiry map. */
data class OptionSeries(val date: Date, val expiryId: Long) {

    /** Whole days from now to the expiry, 0 once it has passed. */
    val daysLeft: Long
        get() = maxOf(0L, TimeUnit.MILLISECONDS.toDays(date.time - System.currentTimeMillis()))
}
