/*
 * Checks the amount RepositoryManager.OrderBuilder gives a closing order. With no close amount
 * set, a position of -5 closes with 5. Once a close amount of 2 is set, the order carries 2 and
 * order type 1.
 */
package com.lorrerel.profinanceapi.cache;

import static org.junit.Assert.assertEquals;

import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;

import java.math.BigDecimal;

import org.junit.Test;

/** Closing a position: the closing order takes the amount asked, else the whole quantity. */
public class PositionCloseTest {

    @Test
    public void theClosingOrderTakesTheAmountAskedOrTheWholePosition() {
        Position position = new Position(new SymbolId(1, 7L));
        position.setQuantity(-5);
        RepositoryManager.OrderBuilder builder = new RepositoryManager.OrderBuilder();

        // compareTo is used so a difference in BigDecimal scale alone does not fail the check.
        assertEquals(0, new BigDecimal(5).compareTo(builder.build(position, null).getAmount()));

        position.setCloseAmount(new BigDecimal("2"));
        Order partial = builder.build(position, null);
        assertEquals(0, new BigDecimal(2).compareTo(partial.getAmount()));
        assertEquals(1, partial.getOrderType());
    }
}
