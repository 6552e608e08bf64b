package com.lorrerel.utils

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.QuoteLevel
import com.lorrerel.profinanceapi.core.keys.RuleKey
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.SymbolInfo

/** Whether trading is unlocked: the trade password was accepted by the server (PasswordManager). */
object TradeUtils {

    fun isTradeAllowed(account: Account? = null, symbol: SymbolInfo? = null): Boolean =
        ServerApi.Instance.executor.passwordController.isTradeAllowed

    /** Whether depth of market can be shown: an account is active and the server enabled level 3 quotes of the symbol. */
    fun isMarketDepthAvailable(symbol: SymbolInfo, account: Account?): Boolean =
        account != null && ServerApi.Instance.executor.dataCache.rulesByKey[RuleKey(symbol.getQuoteKey(), QuoteLevel.QUOTE_LEVEL3)]?.isEnabled == true

    /** A server link's subtitle in the menu, from its name (none when it has no name). */
    fun describe(name: String?): String = name.orEmpty()

    /** Runs the action when trading is unlocked, else the prompt (the trade password dialog). */
    fun executeOrPrompt(action: () -> Unit, prompt: () -> Unit) {
        if (isTradeAllowed()) action() else prompt()
    }
}
