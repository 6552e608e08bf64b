/*
 * Mutable holder for one account's fee terms: account id, management fee type code, management fee
 * and performance fee. Each is set and read through plain accessors and holds Java's default of 0
 * until set.
 */
package com.lorrerel.profinanceapi.fix.messages;

/**
 * Fee terms of one managed account (group 42 of a CheckEntry).
 */
public final class AccountFeeEntry {
    private int accountId;
    /**
     * Kept as a raw byte code; no mapping to a meaning is done here.
     */
    private byte managementFeeType;
    private double managementFee;
    private double performanceFee;

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public final byte getManagementFeeType() {
        return managementFeeType;
    }

    public final void setManagementFeeType(byte managementFeeType) {
        this.managementFeeType = managementFeeType;
    }

    public final double getManagementFee() {
        return managementFee;
    }

    public final void setManagementFee(double managementFee) {
        this.managementFee = managementFee;
    }

    public final double getPerformanceFee() {
        return performanceFee;
    }

    public final void setPerformanceFee(double performanceFee) {
        this.performanceFee = performanceFee;
    }
}
