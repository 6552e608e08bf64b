package com.lorrerel.utils

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.SymbolInfo

/** Whether trading is unlocked: the trade password was accepted by the server (PasswordManager). */
object TradeUtils {

    fun isTradeAllowed(account: Account? = null, symbol: SymbolInfo? = null): Boolean =
        ServerApi.Instance.executor.passwordController.isTradeAllowed

    /** Runs the action when trading is unlocked, else the prompt (the trade password dialog). */
    fun executeOrPrompt(action: () -> Unit, prompt: () -> Unit) {
        if (isTradeAllowed()) action() else prompt()
    }
}
