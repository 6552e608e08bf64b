/*
 * Holds one balance update of message type 86 as plain Java fields that are set one by one, not
 * read from wire fields. None of the setters checks or converts its value. The availability and
 * time getters read back the same two fields that the plain getters return.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Balance update (code 86), built by BalanceFactory.
 */
public final class BalanceMessage extends Message {
    private int accountId;
    private long sequenceId;
    private long date;
    private double availableFunds;
    /**
     * This value is only reachable through its own getter; no other method reads it.
     */
    private double maintenanceMargin;

    public BalanceMessage() {
        setMessageType(86);
    }

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public final long getSequenceId() {
        return sequenceId;
    }

    public final void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public final long getDate() {
        return date;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final double getAvailableFunds() {
        return availableFunds;
    }

    public final void setAvailableFunds(double availableFunds) {
        this.availableFunds = availableFunds;
    }

    public final double getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public final void setMaintenanceMargin(double maintenanceMargin) {
        this.maintenanceMargin = maintenanceMargin;
    }

    /** The margin available: the balance's available funds. */
    public final double getAvailableMargin() {
        // Returns the available funds unchanged, so the margin is not subtracted: with funds 1000
        // and maintenance margin 200 set, the result is still 1000.
        return availableFunds;
    }

    /** When the balance was taken (ms). */
    public final long getTime() {
        // Reads the same field as getDate, so the two always agree.
        return date;
    }
}
