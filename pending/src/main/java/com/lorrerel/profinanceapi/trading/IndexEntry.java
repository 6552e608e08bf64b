package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.fix.messages.RuleItem;
import java.util.List;

/**
 * IndexEntry.
 */
public final class IndexEntry {

    private List byGroupId;

    public final List getByGroupId() {
        return byGroupId;
    }

    private List byAdapterId;

    public final List getByAdapterId() {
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
