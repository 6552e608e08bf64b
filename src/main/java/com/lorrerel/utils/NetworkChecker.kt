package com.lorrerel.utils

import android.content.Context
import android.net.ConnectivityManager

/** Checks of the device's network. */
object NetworkChecker {
    /**
     * The connection is insecure when the device sends its traffic through a proxy set on the
     * network (a third party can read it).
     */
    @JvmStatic
    fun isConnectionInsecure(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.defaultProxy != null
    }
}
