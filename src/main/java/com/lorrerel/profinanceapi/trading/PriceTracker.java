/*
 * Tracks the latest price for an id and the direction of its last move, with an index and rank set
 * from outside. getAsset looks up the account for the id, and getMarketGroup looks up the market
 * group at the index; both read the ServerApi repository on each call.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;

public final class PriceTracker {

    private final int id;
    private double lastPrice;
    private int index;
    private int rank;
    private Integer trend;

    public PriceTracker(int id) {
        this.id = id;
        // Starting at NaN means the first updatePrice always leaves trend null.
        lastPrice = Double.NaN;
    }

    final public int getIndex() { return index; }

    /** Stores the new price and its direction against the previous one (1 up, -1 down, the previous
     * direction when unchanged); the direction is null when either price is NaN */
    final public void updatePrice(double newPrice) {
        final Integer change;
        final boolean update =
                Double.isNaN(newPrice) | Double.isNaN(lastPrice);
        // Example: last 10 and new 12 gives 1; a new 12 again keeps 1; a NaN then sets null, and
        // the next real price also gives null because lastPrice is then NaN.
        if (!update)
            change = (newPrice > lastPrice
                    ) ? Integer.valueOf(1) : (newPrice < lastPrice
                    ) ? Integer.valueOf(-1) : trend;
        else
            change = null;
        this.trend = change;
        this.lastPrice = newPrice;
    }

    final public void setRank(int v) { rank = v; }

    final public double getLastPrice() {
        return this.lastPrice;
    }

    final public void setIndex(int newIndex) {
        this.index = newIndex;
    }

    final public Integer getTrend() {
        return this.trend;
    }

    final public Account getAsset() {
        return ServerApi.Instance.getInstance().getRepository().getAccounts().get(this.id);
    }

    final public MarketGroup getMarketGroup() {
        return ServerApi.Instance.getInstance().getRepository().getMarketGroups().get(this.index);
    }

}
