/*
 * Holds a named entry with an id, a default RuleItem and two concurrent maps of RuleItems, one
 * keyed by group id and one by adapter id.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.fix.messages.RuleItem;
import java.util.List;

/**
 * IndexEntry.
 */
public final class IndexEntry {

    /**
     * ConcurrentHashMap lets threads fill and read the map without locking, and it rejects null
     * keys and values.
     */
    private final java.util.Map<Integer, RuleItem> byGroupId = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Returns the live map, so callers add entries to it directly, and the field itself is never
     * replaced.
     */
    public final java.util.Map<Integer, RuleItem> getByGroupId() {
        return byGroupId;
    }

    private final java.util.Map<Integer, RuleItem> byAdapterId = new java.util.concurrent.ConcurrentHashMap<>();

    public final java.util.Map<Integer, RuleItem> getByAdapterId() {
        return byAdapterId;
    }

    private Long id;

    public final void setId(Long id) {
        this.id = id;
    }

    private String name;

    public final void setName(String name) {
        this.name = name;
    }

    private RuleItem defaultValue;

    public final void setDefault(RuleItem defaultValue) {
        this.defaultValue = defaultValue;
    }

    public final Long getId() {
        return id;
    }

    public final RuleItem getDefault() {
        return defaultValue;
    }
}
