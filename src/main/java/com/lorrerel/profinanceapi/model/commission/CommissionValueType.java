package com.lorrerel.profinanceapi.model.commission;

/** How a rebate's values are given: an amount in the plan's currency or a percent of the volume. */
public enum CommissionValueType {
    FIXED,
    VOLUME_PERCENT
}
