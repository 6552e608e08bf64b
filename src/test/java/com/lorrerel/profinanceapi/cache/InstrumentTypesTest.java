package com.lorrerel.profinanceapi.cache;

import static com.lorrerel.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.lorrerel.core.portfolio.metrics.PortfolioPerformanceColumn;
import com.lorrerel.profinanceapi.ApiSession;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.velocity.R;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server's instrument type codes as the app reads them: each instrument of the stand-in becomes the symbols its
 * type asks for (SymbolManager: one a route, or one an expiration or option group), shows its type's name
 * (TradeLabels) and falls in its lookup group; the lookup's tabs are the groups of the session's types, and the
 * portfolio's type column sorts by the names it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentTypesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachInstrumentGetsTheSymbolsNameAndLookupGroupOfItsType() throws Exception {
        StubTradingServer server = StubTradingServer.start(0);
        try {
            ApiSession.signIn(server);
            Map<?, ?> symbols = ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos();
            // symbol, its instrument's type, the type's name, its lookup group
            Object[][] expected = {
                    {new SymbolId(1, 1L), InstrumentType.FOREX, R.string.instrumentType_forex, InstrumentType.GENERAL},
                    {new SymbolId(2, 10L), InstrumentType.EQUITIES, R.string.instrumentType_equities, InstrumentType.GENERAL},
                    {new SymbolId(3, 20L), InstrumentType.FUTURES, R.string.instrumentType_futures, InstrumentType.FUTURES},
                    {new SymbolId(2, 30L), InstrumentType.OPTIONS, R.string.instrumentType_options, InstrumentType.OPTIONS},
                    // an index (code 8) is no option: it gets its symbol though it has no option groups
                    {new SymbolId(3, 40L), InstrumentType.INDICIES, R.string.instrumentType_indices, InstrumentType.INDICIES},
            };
            assertTrue(waitFor(() -> Arrays.stream(expected).allMatch(row -> symbols.containsKey(row[0]))));
            for (Object[] row : expected) {
                SymbolInfo symbol = (SymbolInfo) symbols.get(row[0]);
                InstrumentType type = symbol.getInstrument().getInstrumentType();
                assertEquals(row[0].toString(), row[1], type);
                assertEquals(context.getString((Integer) row[2]), TradeLabels.Companion.getInstrumentTypeName(type, true));
                assertEquals(row[3], InstrumentType.Companion.from(symbol.getAssetType()));
            }
            assertEquals(Arrays.asList(InstrumentType.ALL, InstrumentType.FUTURES, InstrumentType.GENERAL, InstrumentType.INDICIES,
                            InstrumentType.OPTIONS),
                    InstrumentType.Companion.create(ServerApi.Instance.getExecutor().getDataCache().getAvailableInstrumentTypes()).getTypes());

            // the portfolio's type column sorts by the type's name it shows: the stock's equities before the pair's forex
            Quote pair = new Quote(), stock = new Quote();
            pair.setInstrument(new SymbolId(1, 1L));
            stock.setInstrument(new SymbolId(2, 10L));
            assertTrue(PortfolioPerformanceColumn.ASSET_SYMBOL_TYPE.getComparator().compare(stock, pair) < 0);
        } finally {
            ServerApi.Instance.getConnectionManager().logout();
            server.close();
        }
    }
}
