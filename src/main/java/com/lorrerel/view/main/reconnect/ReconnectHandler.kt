package com.lorrerel.view.main.reconnect

import com.lorrerel.profinanceapi.ServerApi

/** What the app does once a lost connection is back: the session's quotes are subscribed again. */
object ReconnectHandler {
    @JvmStatic
    fun onReconnected() {
        ServerApi.Instance.connectionManager.refreshQuotes()
    }
}
