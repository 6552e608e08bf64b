package com.lorrerel.core.symbolinfo;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.b.format.InstrumentField;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The symbol info screen's rows (its presenter's SymbolInfoSectionBuilder, as Koin builds it) for the symbols of
 * each instrument type the app builds from demo's session on the stand-in: a currency pair, a stock, a future (its
 * expiration's symbol) and an option (its option group's symbol).
 */
@RunWith(RobolectricTestRunner.class)
public class SymbolInfoRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> ui;

    @After
    public void logout() {
        if (ui != null) ui.close();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** Section title -> (row title -> value), in the screen's order. */
    private static Map<String, Map<String, String>> rows(SymbolInfo symbol) {
        SymbolInfoSectionBuilder sections = GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(SymbolInfoSectionBuilder.class), null, null);
        sections.applySymbolInfo(symbol);
        Map<String, Map<String, String>> shown = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<InfoRow>> section : sections.getSections(symbol).entrySet()) {
            Map<String, String> rows = new LinkedHashMap<>();
            for (InfoRow row : section.getValue()) rows.put(row.getTitle(), row.getValue());
            shown.put(section.getKey(), rows);
        }
        return shown;
    }

    @Test
    public void theRowsFollowTheInstrumentsType() throws Exception {
        ui = TradingUi.open();
        Map<?, ?> symbols = ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos();
        SymbolId eurusd = new SymbolId(1, 1L), acme = new SymbolId(2, 10L), future = new SymbolId(3, 20L), call = new SymbolId(2, 30L);
        assertTrue(waitForOnMain(() -> symbols.containsKey(eurusd) && symbols.containsKey(acme) && symbols.containsKey(future) && symbols.containsKey(call)));
        String general = context.getString(R.string.si_general), trading = context.getString(R.string.si_trading);
        String type = context.getString(R.string.si_instrument_type), isin = context.getString(R.string.si_ISIN);
        String lotSize = context.getString(R.string.si_lotsize), tickSize = context.getString(R.string.si_ticksize);
        String quoteCurrency = context.getString(R.string.si_quot_currency), lotStep = context.getString(R.string.si_lotstep);

        // A currency pair: its FX route's exchange, the forex type, no ISIN, its quote currency, its lot step, its tick
        // group's tick, no lot-size row (not exchange traded); tradable now.
        Map<String, Map<String, String>> pair = rows((SymbolInfo) symbols.get(eurusd));
        assertEquals("EURUSD", pair.get(general).get(context.getString(R.string.si_name)));
        assertEquals("FOREX", pair.get(general).get(context.getString(R.string.si_market_data_exchange)));
        assertEquals(context.getString(R.string.instrumentType_forex), pair.get(general).get(type));
        assertFalse(pair.get(general).containsKey(isin));
        assertEquals("USD", pair.get(trading).get(quoteCurrency));
        assertEquals("0.01", pair.get(trading).get(lotStep));
        assertEquals("0.00001", pair.get(trading).get(tickSize));
        assertFalse(pair.get(trading).containsKey(lotSize));
        assertEquals(context.getString(R.string.si_trademode_active), pair.get(trading).get(context.getString(R.string.si_trade_mode)));

        // A stock: its exchange, the equities type, its ISIN, its lot in shares, a step of one and its tick group's tick.
        Map<String, Map<String, String>> stock = rows((SymbolInfo) symbols.get(acme));
        assertEquals("Acme Corporation", stock.get(general).get(context.getString(R.string.si_description)));
        assertEquals("NYSE", stock.get(general).get(context.getString(R.string.si_market_data_exchange)));
        assertEquals(context.getString(R.string.instrumentType_equities), stock.get(general).get(type));
        assertEquals("US0000000101", stock.get(general).get(isin));
        assertEquals("1 shares", stock.get(trading).get(lotSize));
        assertEquals("1", stock.get(trading).get(lotStep));
        assertEquals("0.01", stock.get(trading).get(tickSize));

        // A future: the symbol of its expiration, the futures type, its tick and its lot with the unit.
        Map<String, Map<String, String>> esz6 = rows((SymbolInfo) symbols.get(future));
        assertEquals("ESZ6", esz6.get(general).get(context.getString(R.string.si_name)));
        assertEquals(context.getString(R.string.instrumentType_futures), esz6.get(general).get(type));
        assertEquals("0.25", esz6.get(trading).get(tickSize));
        assertEquals("50 USD x index", esz6.get(trading).get(lotSize));

        // An option: the symbol of its option group, the options type, its strike and a lot of 100 shares.
        Map<String, Map<String, String>> option = rows((SymbolInfo) symbols.get(call));
        assertEquals("ACME 270115C180", option.get(general).get(context.getString(R.string.si_name)));
        assertEquals(context.getString(R.string.instrumentType_options), option.get(general).get(type));
        assertEquals("180.0", option.get(general).get(context.getString(R.string.si_strike_price)));
        assertEquals("100 shares", option.get(trading).get(lotSize));
    }

    /**
     * A future whose extended fields (as the server sends them) give its tender period's end: the trading section has
     * an end-date row that reads it, not the asset row or none.
     */
    @Test
    public void aFuturesTenderPeriodEndDateHasItsOwnRow() throws Exception {
        ui = TradingUi.open();
        Map<?, ?> symbols = ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos();
        SymbolId future = new SymbolId(3, 20L);
        assertTrue(waitForOnMain(() -> symbols.containsKey(future)));
        SymbolInfo esz6 = (SymbolInfo) symbols.get(future);
        esz6.getAttributes().put(InstrumentField.TENDER_PERIOD_END_DATE, "2026-12-11");
        try {
            Map<String, String> trading = rows(esz6).get(context.getString(R.string.si_trading));
            assertEquals("2026-12-11", trading.get(context.getString(R.string.si_extended_tender_period_end_date)));
        } finally {
            esz6.getAttributes().remove(InstrumentField.TENDER_PERIOD_END_DATE);
        }
    }
}
