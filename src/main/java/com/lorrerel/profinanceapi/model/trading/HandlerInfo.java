package com.lorrerel.profinanceapi.model.trading;

/**
 * HandlerInfo.
 */
public final class HandlerInfo {

    public HandlerInfo() {
    }

    /** A route served by the node of this id. */
    public HandlerInfo(Integer limit) {
        this.limit = limit;
    }

    private Integer limit;

    public final Integer getLimit() {
        return limit;
    }
}
