/*
 * Lazy initializer behind NewsCache.getReadIds. It reads the saved read news ids from the setting
 * manager and returns them as a new mutable set that NewsCache can add to.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.lorrerel.profinanceapi.ServerApi;

import java.util.Set;

final class ReadIdsInitializer extends Lambda implements Function0 {
    public static final ReadIdsInitializer INSTANCE = new ReadIdsInitializer();

    ReadIdsInitializer() {
        super(0);
    }

    public final Set<Long> load() {
        Set<Long> newsReadIds = ServerApi.Instance.getSettingManager().getNewsReadIds();
        // A null result from settings fails here instead of later.
        Intrinsics.checkNotNullExpressionValue(newsReadIds, "ServerApi.settingManager.newsReadIds");
        return CollectionsKt.toMutableSet(newsReadIds);
    }

    @Override
    public Object invoke() {
        return load();
    }
}
