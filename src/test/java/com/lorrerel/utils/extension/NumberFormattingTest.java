/*
 * Exercises the number formatters in NumberExtensionsKt and MarketQuote's percent-change text
 * under a fixed US locale, so the decimal separator is a dot. formatNumber and formatBigDecimal
 * cut extra digits instead of rounding. formatNumberWithMode rounds half up unless another mode is
 * given. formatGrouped separates thousands with spaces, and formatAbbreviated adds K, M or B. NaN
 * shows as a dash.
 */
package com.lorrerel.utils.extension;

import static org.junit.Assert.assertEquals;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Numbers as the quote, order and position rows show them. */
public class NumberFormattingTest {
    private Locale saved;

    @Before
    public void useEnglishNumbers() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void valuesAreCutToTheirDigitsNotRounded() {
        List<Double> corrected = new ArrayList<>();
        // The callback receives the cut value, 1.2399 becoming 1.23, which the next assertion
        // reads back from the list.
        assertEquals("1.23", NumberExtensionsKt.formatNumber(1.2399, 2, value -> {
            corrected.add(value);
            return Unit.INSTANCE;
        }));
        assertEquals(1.23, corrected.get(0), 0.0);
        // 0.29 is 0.28999... in binary; it still shows as 0.29.
        assertEquals("0.29", NumberExtensionsKt.formatNumber(0.29, 2, null));
        assertEquals("-1.23", NumberExtensionsKt.formatNumber(-1.239, 2, null));
        assertEquals("-", NumberExtensionsKt.formatNumber(Double.NaN, 2, null));
    }

    @Test
    public void pricesRoundHalfUpUnlessRoundedDown() {
        // With two decimals 1.235 rounds half up to 1.24, and with none 99.5 becomes 100.
        assertEquals("1.24", NumberExtensionsKt.formatNumberWithMode(1.235, 2, null, null));
        assertEquals("100", NumberExtensionsKt.formatNumberWithMode(99.5, 0, null, null));
        assertEquals("-1.24", NumberExtensionsKt.formatNumberWithMode(-1.234, 2, null, RoundingMode.DOWN));
    }

    @Test
    public void moneyIsGroupedInThousands() {
        // 1234567.899 is cut to 1234567.89 and then grouped in threes with spaces.
        assertEquals("1 234 567.89", NumberExtensionsKt.formatGrouped(1234567.899, 2));
        assertEquals("-", NumberExtensionsKt.formatGrouped(Double.NaN, 2));
    }

    @Test
    public void largeValuesAreAbbreviated() {
        // 2,500,000 / 1,000,000 = 2.5, giving the M suffix. A negative value keeps its sign in
        // front of K, and 1.25 billion shown with one digit is 1.2B.
        assertEquals("2.5M", NumberExtensionsKt.formatAbbreviated(2_500_000.0, 1));
        assertEquals("-2.5K", NumberExtensionsKt.formatAbbreviated(-2_500.0, 1));
        assertEquals("1.2B", NumberExtensionsKt.formatAbbreviated(1_250_000_000.0, 1));
        // Below a thousand no suffix is added, and the requested single digit is still printed, as
        // in 999.0.
        assertEquals("999.0", NumberExtensionsKt.formatAbbreviated(999.0, 1));
    }

    @Test
    public void decimalAmountsAreScaledDown() {
        assertEquals("2.67", NumberExtensionsKt.formatBigDecimal(new BigDecimal("2.679"), 2, null));
        assertEquals("-2.67", NumberExtensionsKt.formatBigDecimal(new BigDecimal("-2.679"), 2, null));
    }

    @Test
    public void theQuotesChangeShowsAsAPercentOfThePreviousClose() {
        MarketQuote quote = new SymbolInfo(new HistoryOptions(), new Instrument(), new SymbolId(1, 7L)).getQuote();
        quote.setPreviousClose(80.0);
        quote.setLast(81.0);
        // recalculateChange runs after both prices are set: (81 - 80) / 80 = 0.0125, shown as
        // 1.25%.
        quote.recalculateChange();
        assertEquals("1.25%", quote.changePercentText());
        // No previous close: no change to show.
        quote.setPreviousClose(Double.NaN);
        quote.recalculateChange();
        assertEquals("-", quote.changePercentText());
    }
}
