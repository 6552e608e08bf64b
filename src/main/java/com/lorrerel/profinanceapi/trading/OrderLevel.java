package com.lorrerel.profinanceapi.trading;

/**
 * OrderLevel: one price level of an offer (an IPO): its name, price range and quantity.
 */
public final class OrderLevel implements java.io.Serializable {
    private final String name;
    private final Double minPrice;
    private final Double maxPrice;
    private final Double quantity;

    public OrderLevel(String name, Double minPrice, Double maxPrice, Double quantity) {
        this.name = name;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.quantity = quantity;
    }

    public final String getName() {
        return name;
    }

    public final Double getMinPrice() {
        return minPrice;
    }

    public final Double getMaxPrice() {
        return maxPrice;
    }

    public final Double getQuantity() {
        return quantity;
    }

    private Double percent;

    /** The level's change on the first trading day, in percent (null until known). */
    public final Double getPercent() {
        return percent;
    }

    public final Double getChange() {
        return percent;
    }

    public final void setPercent(Double percent) {
        this.percent = percent;
    }
}
