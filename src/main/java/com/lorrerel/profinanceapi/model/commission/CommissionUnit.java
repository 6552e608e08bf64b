package com.lorrerel.profinanceapi.model.commission;

/** What a commission group's amounts are per (CommissionGroup.getLevel). */
public enum CommissionUnit {
    PER_LOT,
    PER_FILL,
    VOLUME_PERCENT
}
