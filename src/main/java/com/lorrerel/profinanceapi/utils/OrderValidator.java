package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import java.util.List;

/**
 * OrderValidator: the checks an order passes before it is sent (the order restriction checker's).
 */
public final class OrderValidator {
    public static final OrderValidator Instance = new OrderValidator();

    private OrderValidator() {
    }

    /** The restrictions the order breaks; empty when it may be sent. */
    public final List<?> validate(Order order, SymbolInfo symbol, Account account, boolean checkServer) {
        return OrderRestrictionChecker.INSTANCE.checkOrderModify(order, symbol, account, checkServer);
    }
}
