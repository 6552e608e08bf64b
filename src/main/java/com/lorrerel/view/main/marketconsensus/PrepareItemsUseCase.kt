/*
 * Builds AlgorithmItem rows on the Default dispatcher, and each overload marks a row checked when
 * its symbol id is in checkedSymbols. The first merges the quote lists of cached algorithms
 * matching a consensus type and exchange name, reads the list under symbolCache, orders it by
 * descending priority, drops quotes rejected by the settings or the tracker, and keeps at most the
 * lowest algorithm rank. The second asks the executor for a ranking's quotes and may sort them by
 * a column.
 */
package com.lorrerel.view.main.marketconsensus

import com.lorrerel.core.cells.AlgorithmItem
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.Instrument
import com.lorrerel.profinanceapi.trading.InstrumentQuote
import com.lorrerel.profinanceapi.model.trading.SymbolKey
import com.lorrerel.view.main.consensus.MarketConsensusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrepareItemsUseCase(private val requestSymbolUseCase: SymbolTracker) {

    // Reused as the lookup key into the merged instrument map.
    private val symbolCache = SymbolKey.Cache()

    suspend fun execute(
        marketConsensusType: MarketConsensusType,
        exchangeName: String,
        checkedSymbols: List<SymbolId>
    ): List<AlgorithmItem> {
        return withContext(Dispatchers.Default) {
            val items = ServerApi.Instance.repositoryManager
                .cache
                .algorithmsById
                .values
                .filter { it.type == marketConsensusType.algorithmSubType.algorithmType }
                .filter { exchangeName == it.name }

            // Quote lists from different algorithms under the same key are concatenated in
            // algorithm order, so K→[a] and K→[b, c] give K→[a, b, c]; the LinkedHashMap keeps
            // keys in first-seen order.
            val data = items
                .asSequence()
                .mapNotNull { it.subTypeMap[marketConsensusType.algorithmSubType] }
                .fold(LinkedHashMap<SymbolKey, MutableList<InstrumentQuote>>()) { acc, map ->
                    map.entries.forEach {
                        val list = acc.getOrPut(it.key) { ArrayList() }
                        list.addAll(it.value)
                    }
                    acc
                }

            // A key with no quotes yields an empty list, so no rows come back.
            val list = data[symbolCache].orEmpty()
            val sortedList = list.asSequence().sortedWith(ItemComparator())

            // A missing rank counts as unlimited: ranks 5, null and 3 give 3, and no algorithms
            // gives Int.MAX_VALUE, so take sets no limit.
            val rank = items
                .map { it.rank ?: Int.MAX_VALUE }
                .minOrNull() ?: Int.MAX_VALUE

            // The sequence is lazy, so trackSymbol runs only on quotes that pass the settings
            // check, and only until take has enough rows.
            return@withContext sortedList
                .filter {
                    // A quote needs its symbol in the settings and an allowed rank; a missing rank
                    // is checked as -1.
                    if (ServerApi.Instance.repositoryManager.settingManager.containsSymbol(it.symbolId.symbolName)) {
                        ServerApi.Instance.repositoryManager.settingManager.isRankAllowed(it.rank ?: -1)
                    } else {
                        false
                    }
                }
                .filter { requestSymbolUseCase.trackSymbol(it.symbolId) }
                .take(rank)
                .map {
                    AlgorithmItem(
                        marketConsensusType.algorithmSubType,
                        it as Instrument,
                        checkedSymbols.contains(it.symbolId)
                    )
                }
                .toList()
        }
    }

    /**
     * The algorithm screen's rows (view.main.algorithm): the ranking's instruments
     * (AlgorithmManager) of its algorithm named after the exchange, as the consensus rows above
     * take theirs (the whole market's for ""), sorted by the column in the
     * direction (the ranking's own order without one), each flagged when among the checked
     * symbols. Written by the options part for the algorithm view model.
     */
    suspend fun execute(
        exchangeName: String,
        column: com.lorrerel.core.symbolinfo.InstrumentColumn?,
        direction: com.lorrerel.utils.enums.ColumnSortDirection,
        rankingType: com.lorrerel.profinanceapi.b.format.RankingType,
        checkedSymbols: List<SymbolId>
    ): List<AlgorithmItem> = withContext(Dispatchers.Default) {
        val algorithms = ServerApi.Instance.executor.algorithms()
        val algorithm = algorithms.getAlgorithms(rankingType.algorithmType).firstOrNull { it.name == exchangeName }
        // A non-empty name with no matching algorithm gives no rows; with no algorithm found, an
        // empty name uses the default filter over the whole range.
        val quotes = if (exchangeName.isNotEmpty() && algorithm == null) emptyList() else algorithms
            .getQuotes(rankingType, algorithm?.filter ?: com.lorrerel.profinanceapi.trading.AlgorithmFilter.DefaultAlgorithmFilter(),
                com.lorrerel.profinanceapi.trading.AlgorithmRange.All())
        // Without a column or a comparator, the order from getQuotes is kept.
        val comparator = column?.getComparator(direction)
        (if (comparator != null) quotes.sortedWith(comparator) else quotes)
            .map { AlgorithmItem(rankingType, it, checkedSymbols.contains(it.symbolInfo?.symbolId)) }
    }
}
