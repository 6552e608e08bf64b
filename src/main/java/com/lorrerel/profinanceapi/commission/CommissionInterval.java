/*
 * Holds one quantity band of a commission group and the running sums of the bean amounts applied
 * to it: one sum per bean type plus a total.
 */
package com.lorrerel.profinanceapi.commission;

public final class CommissionInterval {
    private double buyAmount;
    private double closeAmount;
    /**
     * Band start: 0 for the first band, otherwise a boundary taken from a bean's from value.
     */
    private final int from;
    private double openAmount;
    private double sellAmount;
    private double shortAmount;
    /**
     * Band end; -1 marks the open last band, which has no upper limit.
     */
    private final int to;
    /**
     * All six sums start at 0.0 and change only through the add methods, which add to them, so
     * applying the same bean twice doubles its share.
     */
    private double totalAmount;

    public CommissionInterval(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public final int getFrom() {
        return this.from;
    }

    public final int getTo() {
        return this.to;
    }

    public final double getTotalAmount() {
        return this.totalAmount;
    }

    public final double getBuyAmount() {
        return this.buyAmount;
    }

    public final double getSellAmount() {
        return this.sellAmount;
    }

    public final double getShortAmount() {
        return this.shortAmount;
    }

    public final double getOpenAmount() {
        return this.openAmount;
    }

    public final double getCloseAmount() {
        return this.closeAmount;
    }

    public final void addTotal(double value) {
        this.totalAmount += value;
    }

    public final void addBuy(double value) {
        this.buyAmount += value;
    }

    public final void addSell(double value) {
        this.sellAmount += value;
    }

    public final void addShort(double value) {
        this.shortAmount += value;
    }

    public final void addOpen(double value) {
        this.openAmount += value;
    }

    public final void addClose(double value) {
        this.closeAmount += value;
    }
}
