/*
 * Commission plan message of type 409 whose terms are held as plain Java fields with getters and
 * setters, not written through setFieldValue. Transfer, deposit and withdrawal terms each have
 * their own field, and commission entries sit in maps from an integer key to a list of entries. A
 * second set of getters returns the plan id and the withdrawal terms under shorter names, each
 * reading the same field as its long-named getter.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.CommissionItem;

import com.lorrerel.profinanceapi.fix.messages.CommissionEntry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Commission plan (code 409), built by CommissionPlanMapper: transfer and deposit/withdrawal terms and the commission entries by instrument and by instrument type.
 */
public final class GroupEntry extends Message {
    /**
     * The plan id is also what getId returns, so setting it here changes both.
     */
    private int commissionPlanId;
    private double transferValue;
    /**
     * The transfer and withdrawal flags are single bytes, and getType below returns the withdrawal
     * one as the fee's type.
     */
    private byte forTransfer;
    private byte forWithdrawal;
    /**
     * Deposit and withdrawal terms come in matching pairs: percentage, fixed fee, currency id,
     * minimum fee, maximum fee and counter account id. Each side is set on its own, so filling
     * only the withdrawal side leaves every deposit value at its Java default of 0.
     */
    private double depositCommissionPercentage;
    private double withdrawalCommissionPercentage;
    private double depositCommissionFixedFee;
    private double withdrawalCommissionFixedFee;
    private int depositCommissionCurrencyId;
    private int withdrawalCommissionCurrencyId;
    private double depositCommissionMinFee;
    private double withdrawalCommissionMinFee;
    private double depositCommissionMaxFee;
    private double withdrawalCommissionMaxFee;
    /**
     * Counter account ids default to 0 until set, like every other numeric term here.
     */
    private int depositCounterAccountId;
    private int withdrawalCounterAccountId;
    /**
     * Both entry maps start empty, so their getters return null only after a setter has passed
     * null. The setters keep the map they are given instead of copying it, and the getters hand
     * back the same map, so changes a caller makes to it show up in this object.
     */
    private Map<Integer, List<CommissionEntry>> entriesByInstrument = new HashMap<>();
    private Map<Integer, List<CommissionEntry>> entriesByInstrumentType = new HashMap<>();

    public GroupEntry() {
        setMessageType(409);
    }

    public final int getCommissionPlanId() {
        return commissionPlanId;
    }

    public final void setCommissionPlanId(int commissionPlanId) {
        this.commissionPlanId = commissionPlanId;
    }

    public final double getTransferValue() {
        return transferValue;
    }

    public final void setTransferValue(double transferValue) {
        this.transferValue = transferValue;
    }

    public final byte getForTransfer() {
        return forTransfer;
    }

    public final void setForTransfer(byte forTransfer) {
        this.forTransfer = forTransfer;
    }

    public final byte getForWithdrawal() {
        return forWithdrawal;
    }

    public final void setForWithdrawal(byte forWithdrawal) {
        this.forWithdrawal = forWithdrawal;
    }

    public final double getDepositCommissionPercentage() {
        return depositCommissionPercentage;
    }

    public final void setDepositCommissionPercentage(double depositCommissionPercentage) {
        this.depositCommissionPercentage = depositCommissionPercentage;
    }

    public final double getWithdrawalCommissionPercentage() {
        return withdrawalCommissionPercentage;
    }

    public final void setWithdrawalCommissionPercentage(double withdrawalCommissionPercentage) {
        this.withdrawalCommissionPercentage = withdrawalCommissionPercentage;
    }

    public final double getDepositCommissionFixedFee() {
        return depositCommissionFixedFee;
    }

    public final void setDepositCommissionFixedFee(double depositCommissionFixedFee) {
        this.depositCommissionFixedFee = depositCommissionFixedFee;
    }

    public final double getWithdrawalCommissionFixedFee() {
        return withdrawalCommissionFixedFee;
    }

    public final void setWithdrawalCommissionFixedFee(double withdrawalCommissionFixedFee) {
        this.withdrawalCommissionFixedFee = withdrawalCommissionFixedFee;
    }

    public final int getDepositCommissionCurrencyId() {
        return depositCommissionCurrencyId;
    }

    public final void setDepositCommissionCurrencyId(int depositCommissionCurrencyId) {
        this.depositCommissionCurrencyId = depositCommissionCurrencyId;
    }

    public final int getWithdrawalCommissionCurrencyId() {
        return withdrawalCommissionCurrencyId;
    }

    public final void setWithdrawalCommissionCurrencyId(int withdrawalCommissionCurrencyId) {
        this.withdrawalCommissionCurrencyId = withdrawalCommissionCurrencyId;
    }

    public final double getDepositCommissionMinFee() {
        return depositCommissionMinFee;
    }

    public final void setDepositCommissionMinFee(double depositCommissionMinFee) {
        this.depositCommissionMinFee = depositCommissionMinFee;
    }

    public final double getWithdrawalCommissionMinFee() {
        return withdrawalCommissionMinFee;
    }

    public final void setWithdrawalCommissionMinFee(double withdrawalCommissionMinFee) {
        this.withdrawalCommissionMinFee = withdrawalCommissionMinFee;
    }

    public final double getDepositCommissionMaxFee() {
        return depositCommissionMaxFee;
    }

    public final void setDepositCommissionMaxFee(double depositCommissionMaxFee) {
        this.depositCommissionMaxFee = depositCommissionMaxFee;
    }

    public final double getWithdrawalCommissionMaxFee() {
        return withdrawalCommissionMaxFee;
    }

    public final void setWithdrawalCommissionMaxFee(double withdrawalCommissionMaxFee) {
        this.withdrawalCommissionMaxFee = withdrawalCommissionMaxFee;
    }

    public final int getDepositCounterAccountId() {
        return depositCounterAccountId;
    }

    public final void setDepositCounterAccountId(int depositCounterAccountId) {
        this.depositCounterAccountId = depositCounterAccountId;
    }

    public final int getWithdrawalCounterAccountId() {
        return withdrawalCounterAccountId;
    }

    public final void setWithdrawalCounterAccountId(int withdrawalCounterAccountId) {
        this.withdrawalCounterAccountId = withdrawalCounterAccountId;
    }

    public final Map<Integer, List<CommissionEntry>> getEntriesByInstrument() {
        return entriesByInstrument;
    }

    public final void setEntriesByInstrument(Map<Integer, List<CommissionEntry>> entriesByInstrument) {
        this.entriesByInstrument = entriesByInstrument;
    }

    public final Map<Integer, List<CommissionEntry>> getEntriesByInstrumentType() {
        return entriesByInstrumentType;
    }

    public final void setEntriesByInstrumentType(Map<Integer, List<CommissionEntry>> entriesByInstrumentType) {
        this.entriesByInstrumentType = entriesByInstrumentType;
    }

    /**
     * Unlike the entry maps above, byType and byAccount start null and hold CommissionItem lists
     * rather than CommissionEntry lists, so callers must test for null before reading them.
     */
    private HashMap<Integer, List<CommissionItem>> byType;

    public final HashMap<Integer, List<CommissionItem>> getByType() {
        return byType;
    }

    /**
     * Stores the caller's map itself; later changes to that map are seen through getByType.
     */
    public final void setByType(HashMap<Integer, List<CommissionItem>> byType) {
        this.byType = byType;
    }

    private HashMap<Integer, List<CommissionItem>> byAccount;

    public final HashMap<Integer, List<CommissionItem>> getByAccount() {
        return byAccount;
    }

    /**
     * Stores the caller's map itself; later changes to that map are seen through getByAccount.
     */
    public final void setByAccount(HashMap<Integer, List<CommissionItem>> byAccount) {
        this.byAccount = byAccount;
    }

    /** The plan's id (its commission plan id). */
    public final int getId() {
        return getCommissionPlanId();
    }

    // The withdrawal form's names for the group's withdrawal commission.

    /** The withdrawal fee's type (FeeType's byte). */
    public final byte getType() {
        return getForWithdrawal();
    }

    /**
     * Reads the withdrawal fixed fee, so setWithdrawalCommissionFixedFee changes what this
     * returns; the deposit fixed fee is not reachable under this short name.
     */
    public final double getFixedFee() {
        return getWithdrawalCommissionFixedFee();
    }

    /**
     * Returns the withdrawal percentage as stored, with no scaling, so a stored 0.5 comes back as
     * 0.5.
     */
    public final double getPercentageFee() {
        return getWithdrawalCommissionPercentage();
    }

    /**
     * The minimum and maximum withdrawal fees are returned unchanged from their fields.
     */
    public final double getMinFee() {
        return getWithdrawalCommissionMinFee();
    }

    public final double getMaxFee() {
        return getWithdrawalCommissionMaxFee();
    }

    /** The asset the withdrawal fee is charged in. */
    public final int getAssetId() {
        return getWithdrawalCommissionCurrencyId();
    }
}
