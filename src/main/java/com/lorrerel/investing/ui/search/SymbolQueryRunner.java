/*
 * Starts a server-side symbol lookup from the search text and filters, returns whether the lookup
 * service accepted it, and then notifies the caller.
 */
package com.lorrerel.investing.ui.search;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.UnfixType;

import java.util.Collection;
import java.util.Set;

public final class SymbolQueryRunner {

    public final boolean querySymbols(
            int connectionId,
            Set<? extends AssetClass> instrumentTypes,
            Set<String> exchangeList,
            String searchText,
            Function0<Unit> onSubmitted) {
        // No selection or "ALL" is sent as a single empty exchange
        Collection<String> searchToExchange = exchangeList;
        if (exchangeList.isEmpty()) {
            searchToExchange = CollectionsKt.listOf(new String[]{""});
        } else if (exchangeList.contains("ALL")) {
            searchToExchange = CollectionsKt.listOf(new String[]{""});
        }

        // Only the text before the first colon is sent, upper-cased: "aapl:us" becomes "AAPL",
        // text without a colon is sent whole, and an empty text stays empty.
        boolean result = ServerApi.Instance.getRepositoryManager().getSymbolLookupService().lookup(
                new Regex(":")
                        .split(searchText, 0).get(0)
                        .toUpperCase(),
                CollectionsKt.toList(instrumentTypes),
                CollectionsKt.toList(searchToExchange),
                UnfixType.GROUP,
                connectionId,
                "");
        // onSubmitted may be null; when given, it runs after the lookup call whatever its result.
        if (onSubmitted != null) {
            onSubmitted.invoke();
        }
        return result;
    }

}
