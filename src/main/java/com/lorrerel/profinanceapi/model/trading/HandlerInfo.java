package com.lorrerel.profinanceapi.model.trading;

/**
 * HandlerInfo.
 */
public final class HandlerInfo {

    private Integer limit;

    public final Integer getLimit() {
        return limit;
    }
}
