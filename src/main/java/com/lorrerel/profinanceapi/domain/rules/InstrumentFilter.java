package com.lorrerel.profinanceapi.domain.rules;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * InstrumentFilter: the instrument groups an account sees in full (their symbol groups and asset
 * types are subscribed); an empty filter accepts every group.
 */
public final class InstrumentFilter {
    private final Set<Integer> groupIds = ConcurrentHashMap.newKeySet();

    public final Set<Integer> getGroupIds() {
        return groupIds;
    }

    public final boolean accepts(int groupId) {
        return groupIds.isEmpty() || groupIds.contains(groupId);
    }
}
