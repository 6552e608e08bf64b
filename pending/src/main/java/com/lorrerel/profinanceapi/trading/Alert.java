package com.lorrerel.profinanceapi.trading;

import java.util.Date;

/**
 * Alert.
 */
public final class Alert {

    private Date expiryDate;

    public final Date getExpiryDate() {
        return expiryDate;
    }

    private Order order;

    public final Order getOrder() {
        return order;
    }

    private SymbolInfo symbol;

    public final SymbolInfo getSymbol() {
        return symbol;
    }

    private Date expirationDate;

    public final Date getExpirationDate() {
        return expirationDate;
    }
}
