/*
 * Puts a SymbolInfo for id (1, 9101) into the executor's symbol cache and sets its quote's change
 * percent. It then reads the CHANGE_PERCENT cell that InstrumentInfoFormatter builds for the
 * Instrument that SymbolInfo was created with. Expected colours come from getNumberColor with 1.0
 * or -1.0, so only the colour chosen by sign is compared, not a fixed value. The default locale
 * and the cache entry are both restored after each test.
 */
package com.lorrerel.core.symbolinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The change percent of an instrument as the investing watchlist and thematic lists show it: two
 * decimals and a percent sign, coloured by its sign; no change shows the no-value text.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentInfoFormatterTest {
    private final SymbolId id = new SymbolId(1, 9101L);
    private Locale saved;

    @Before
    public void useEnglishNumbers() {
        saved = Locale.getDefault();
        // The US locale fixes the decimal point, so "1.26%" reads the same whatever the machine's
        // locale.
        Locale.setDefault(Locale.US);
    }

    @After
    public void forgetTheSymbol() {
        // Removes the entry the test put under the same id, even when an assertion failed.
        ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().remove(id);
        Locale.setDefault(saved);
    }

    @Test
    public void changePercentShowsTwoDecimalsColouredBySign() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceStrings.instance.init(context);
        Instrument instrument = new Instrument();
        SymbolInfo symbol = new SymbolInfo(new HistoryOptions(), instrument, id);
        ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().put(id, symbol);
        InstrumentInfoFormatter formatter = new InstrumentInfoFormatter(context);

        // 1.256 rounds to 1.26 at two decimals.
        symbol.getQuote().setChangePercent(1.256);
        InfoRow rise = formatter.createCell(InstrumentColumn.CHANGE_PERCENT, instrument);
        assertEquals("1.26%", rise.getValue());
        assertEquals(NumberExtensionsKt.getNumberColor(1.0, context), rise.getValueColor());

        symbol.getQuote().setChangePercent(-0.5);
        InfoRow fall = formatter.createCell(InstrumentColumn.CHANGE_PERCENT, instrument);
        // The minus sign and the trailing zero are both kept: -0.5 shows as "-0.50".
        assertEquals("-0.50%", fall.getValue());
        assertEquals(NumberExtensionsKt.getNumberColor(-1.0, context), fall.getValueColor());

        // NaN is the no-change case; the cell then shows the no_value_one text, and its colour is
        // not checked.
        symbol.getQuote().setChangePercent(Double.NaN);
        assertEquals(context.getString(R.string.no_value_one),
                formatter.createCell(InstrumentColumn.CHANGE_PERCENT, instrument).getValue());
    }
}
