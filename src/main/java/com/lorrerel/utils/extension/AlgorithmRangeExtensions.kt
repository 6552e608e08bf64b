@file:JvmName("AlgorithmRangeExtensionsKt")

package com.lorrerel.utils.extension

import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.profinanceapi.trading.AlgorithmRange
import com.lorrerel.velocity.R

/** The label of a range's tab. */
val AlgorithmRange.title: String
    get() = when (this) {
        is AlgorithmRange.All -> ResourceStrings.instance.getString(R.string.investing_all)
    }
