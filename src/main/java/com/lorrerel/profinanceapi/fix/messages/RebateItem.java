package com.lorrerel.profinanceapi.fix.messages;

import java.util.ArrayList;
import java.util.List;

/**
 * One rebate of a commission plan item: how it is charged (CommissionType ordinal), how its
 * value is meant (CommissionValueType ordinal) and its amount ranges.
 */
public final class RebateItem {

    private byte commissionType;

    public final byte getCommissionType() {
        return commissionType;
    }

    public final void setCommissionType(byte commissionType) {
        this.commissionType = commissionType;
    }

    private byte valueType;

    public final byte getValueType() {
        return valueType;
    }

    public final void setValueType(byte valueType) {
        this.valueType = valueType;
    }

    private List<RebateRange> ranges = new ArrayList<>();

    public final List<RebateRange> getRanges() {
        return ranges;
    }

    public final void setRanges(List<RebateRange> ranges) {
        this.ranges = ranges;
    }
}
