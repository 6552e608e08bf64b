/*
 * Lists the names of every cached market-consensus algorithm in ascending name order, working on
 * the Default dispatcher; duplicate names are kept.
 */
package com.lorrerel.view.main.marketconsensus

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.AlgorithmType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrepareExchangesUseCase {

    suspend fun execute(): List<String> {
        return withContext(Dispatchers.Default) {
            ServerApi.Instance.repositoryManager
                .cache
                .algorithmsById
                .values
                .filter { it.type == AlgorithmType.MARKET_CONSENSUS }
                .map { it.name }
                .sortedWith(ExchangeNameComparator())
        }
    }
}
