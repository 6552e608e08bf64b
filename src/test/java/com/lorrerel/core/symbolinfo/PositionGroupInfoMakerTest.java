/*
 * Builds PositionGroup objects from positions made by position(), then asks PositionGroupInfoMaker
 * for single rows by PositionGroupInfoType. It compares a row's value with the symbol's own price
 * formatting, or its title with the resource string. Both tests share one SymbolInfo for id (1,
 * 9102) that is handed to the group directly rather than placed in a cache, and ResourceStrings is
 * initialised before each test.
 */
package com.lorrerel.core.symbolinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.data.cells.PositionGroup;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of a group of positions on one symbol, as the positions list shows above the group's positions. */
@RunWith(RobolectricTestRunner.class)
public class PositionGroupInfoMakerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SymbolId id = new SymbolId(1, 9102L);
    /**
     * The positions and the group use this same id.
     */
    private final SymbolInfo symbol = new SymbolInfo(new HistoryOptions(), new Instrument(), id);

    @Before
    public void strings() {
        ResourceStrings.instance.init(context);
    }

    /**
     * The amount comes from a long, so only whole amounts can be set here; quantity is a separate
     * double.
     */
    private static Position position(SymbolId id, double openPrice, long amount, double quantity) {
        Position position = new Position(id);
        position.setOpenPrice(openPrice);
        position.setAmount(BigDecimal.valueOf(amount));
        position.setQuantity(quantity);
        return position;
    }

    @Test
    public void theOpenPriceIsTheAmountWeightedAverageOfThePositionsOpenPrices() {
        // 1 at 10 and 3 at 30: (10 + 90) / 4 = 25
        PositionGroup group = new PositionGroup(symbol, new ArrayList<>(Arrays.asList(
                position(id, 10.0, 1, 100.0), position(id, 30.0, 3, 200.0))));

        // The weights are the amounts, not the quantities: weighting by the quantities 100 and 200
        // would give (1000 + 6000) / 300 ≈ 23.33, not 25.
        InfoRow row = (InfoRow) new PositionGroupInfoMaker(context).createInfo(PositionGroupInfoType.OPEN_PRICE, group);
        // The expected text uses formatPrice with the same flags, so the check is on the value 25,
        // not on its digits or layout.
        assertEquals(symbol.formatPrice(25.0, true, true, DetailLevel.NONE), row.getValue());
    }

    @Test
    public void eachRowIsTitledByWhatItShows() {
        Position position = position(id, 10.0, 1, 100.0);
        // A current price is set so the current-price row has something to show; only the titles
        // are compared.
        position.setCurrentPrice(12.0);
        PositionGroup group = new PositionGroup(symbol, new ArrayList<>(Arrays.asList(position)));
        PositionGroupInfoMaker maker = new PositionGroupInfoMaker(context);

        assertEquals(context.getString(R.string.pl_current_price),
                ((InfoRow) maker.createInfo(PositionGroupInfoType.CURRENT_PRICE, group)).getTitle());
        assertEquals(context.getString(R.string.pl_pnl), ((InfoRow) maker.createInfo(PositionGroupInfoType.NET_PL, group)).getTitle());
        assertEquals(context.getString(R.string.pl_gross_pnl),
                ((InfoRow) maker.createInfo(PositionGroupInfoType.GROSS_PL, group)).getTitle());
    }
}
