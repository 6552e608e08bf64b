/*
 * Holds a managed account record of message type 416. Its ids and fee flag are plain fields that a
 * mapper sets, not wire fields. The fee entries are kept in a map keyed by an Integer; there is no
 * setter, so the map is filled through the reference the getter returns.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.AccountFeeEntry;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Managed account record (code 416), built by ManagedAccountMapper, with its fee entries by account.
 */
public final class CheckEntry extends Message {
    /**
     * These fields keep Java's defaults (0 and false) until their setters run.
     */
    private long id;
    private int userId;
    private int assetId;
    private int counterAccountId;
    private boolean activateMamFee;
    /**
     * Starts empty and keeps insertion order, so iterating the fees follows the order the entries
     * were put.
     */
    private Map<Integer, AccountFeeEntry> accountFees = new LinkedHashMap<>();

    public CheckEntry() {
        setMessageType(416);
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final int getAssetId() {
        return assetId;
    }

    public final void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public final int getCounterAccountId() {
        return counterAccountId;
    }

    public final void setCounterAccountId(int counterAccountId) {
        this.counterAccountId = counterAccountId;
    }

    public final boolean isActivateMamFee() {
        return activateMamFee;
    }

    public final void setActivateMamFee(boolean activateMamFee) {
        this.activateMamFee = activateMamFee;
    }

    public final Map<Integer, AccountFeeEntry> getAccountFees() {
        // Returns the live map, so entries put through it stay on this record.
        return accountFees;
    }
}
