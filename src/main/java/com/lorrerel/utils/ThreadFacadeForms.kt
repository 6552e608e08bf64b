package com.lorrerel.utils

import android.content.Context
import com.lorrerel.profinanceapi.b.format.ErrorCode
import java.util.concurrent.TimeUnit

/*
 * Top-level forms, for Kotlin callers, of the statics of the Java facades ThreadUtilsKt and
 * ConnectionErrorMessagesKt; each hands on to its static.
 */

fun runDelayed(time: Long, timeUnit: TimeUnit, action: () -> Unit) = ThreadUtilsKt.runDelayed(time, timeUnit, action)

fun getConnectionErrorMessage(error: ErrorCode, context: Context): String? =
    ConnectionErrorMessagesKt.getConnectionErrorMessage(error, context)
