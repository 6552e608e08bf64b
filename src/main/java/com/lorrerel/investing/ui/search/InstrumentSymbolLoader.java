/*
 * Works out which of the requested asset classes the data cache reports as available and turns
 * them into instrument types. The intersection follows the iteration order of the cache's hash
 * set, not the request. The result is returned directly without suspending.
 */
package com.lorrerel.investing.ui.search;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.utils.enums.InstrumentType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class InstrumentSymbolLoader {
    public final Object loadInstrumentData(Set<? extends AssetClass> instrumentTypes,
            Continuation<? super List<? extends InstrumentType>> continuation) {
        HashSet<AssetClass> hashSet =
                ServerApi.Instance.getRepositoryManager().getDataCache().getAvailableInstrumentTypes();
        return InstrumentType.Companion.create(CollectionsKt.toList(CollectionsKt.intersect(hashSet, instrumentTypes)))
                .getTypes();
    }
}
