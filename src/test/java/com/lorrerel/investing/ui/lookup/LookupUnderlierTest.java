/*
 * Tests how the option lookup builds its rows, under Robolectric. The setup gives a LookupData a
 * single option symbol, named with a tick count but no country id set. Two tests build the top
 * header, one through LookupSectionFactory and one through OptionLookupBuilder. Each invokes the
 * header's children provider and expects exactly one underlier row with country id 0. The third
 * test puts an instrument and a contract into the shared DataCache and taps the underlier, then
 * the series, rebuilding the rows before each step. It expects the contract as the fourth row, and
 * it removes both cache entries afterwards.
 */
package com.lorrerel.investing.ui.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.investing.ui.options.model.HeaderItem;
import com.lorrerel.investing.ui.options.model.ObjectOptionSeries;
import com.lorrerel.investing.ui.options.model.ObjectOptionUnderlier;
import com.lorrerel.investing.ui.options.model.OptionItem;
import com.lorrerel.investing.ui.search.SymbolActionHandler;
import com.lorrerel.investing.ui.search.SymbolMatcher;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.core.keys.PriceKey;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lookup lists an option under its underlier; the symbol carries no country id (its country is text), so the
 * underlier shows no country: its id is 0, whatever the option's tick values are. A series opened there stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class LookupUnderlierTest {
    private LookupData data;

    @Before
    public void anOptionToLookUp() {
        // The shared ResourceStrings instance is set up with the test application before any
        // lookup rows are built.
        ResourceStrings.instance.init(RuntimeEnvironment.getApplication());
        Instrument instrument = new Instrument();
        instrument.setAssetType(AssetClass.OPTIONS);
        // The option's tick count is 840 and it gets no country id. Both country tests expect 0
        // whatever this count is.
        SymbolInfo option = new SymbolInfo(new HistoryOptions(), instrument, new SymbolId(1, 7301L));
        option.setSymbolName("AAPL");
        option.setTickCount(840);
        data = new LookupData();
        data.setSymbols(Collections.singletonList(option));
    }

    /**
     * Fails unless the list holds exactly one item and that item is an ObjectOptionUnderlier, so
     * the casts in the callers cannot throw.
     */
    private static ObjectOptionUnderlier underlier(List<? extends OptionItem> items) {
        assertEquals(1, items.size());
        assertTrue(items.get(0) instanceof ObjectOptionUnderlier);
        return (ObjectOptionUnderlier) items.get(0);
    }

    @Test
    public void theCommonSectionsUnderlierHasNoCountry() {
        LookupSectionFactory factory = new LookupSectionFactory(new SymbolMatcher(), new SymbolActionHandler());
        // The Kotlin callback must return Unit.INSTANCE. Children exist only once the provider is
        // invoked.
        List<? extends OptionItem> items = factory.createCommonHeader(data, symbol -> Unit.INSTANCE).getChildrenProvider().invoke();
        assertEquals(0, underlier(items).getCountryId());
    }

    @Test
    public void theAllSectionsUnderlierHasNoCountry() {
        OptionLookupBuilder builder = new OptionLookupBuilder(new SymbolMatcher(), new SymbolActionHandler());
        List<? extends OptionItem> items = builder.build(data, symbol -> Unit.INSTANCE).getChildrenProvider().invoke();
        assertEquals(0, underlier(items).getCountryId());
    }

    /** An option series opened under its opened underlier stays open when the rows are built again after the press, listing its contract. */
    @Test
    public void anOpenedSeriesStaysOpenWhenTheRowsAreBuiltAgain() {
        Instrument instrument = new Instrument();
        instrument.setAssetType(AssetClass.OPTIONS);
        // Id 7300 is the key the instrument is cached under below.
        instrument.setInstrumentId(7300);
        instrument.setExchange("CBOE");
        ExpiryBean expiry = new ExpiryBean();
        // The value 900 recurs as the expiry's field id, its key in the instrument's legs and the
        // option's last update time.
        expiry.setFieldValue(FieldId.FIELD_ID, 900L);
        OptionGroupBean call = new OptionGroupBean();
        call.setFieldValue(FieldId.FIELD_ID, 7302L);
        // The call group at strike 100.0 is keyed by the vanilla-call ordinal narrowed to a byte.
        // Its id 7302 equals the contract's symbol id.
        expiry.getGroupsByKey().put(new PriceKey(100.0, (byte) OptionType.OPTION_CALL_VANILLA.ordinal()), call);
        instrument.getLegs().put("900", expiry);
        SymbolInfo option = new SymbolInfo(new HistoryOptions(), instrument, new SymbolId(1, 7301L));
        option.setSymbolName("AAPL");
        option.setLastUpdateTime(900L);
        SymbolInfo contract = new SymbolInfo(new HistoryOptions(), instrument, new SymbolId(1, 7302L));
        // This cache is process-wide state reached through ServerApi.Instance, so entries added
        // here would outlive the test without the finally block.
        DataCache cache = ServerApi.Instance.getExecutor().getCache();
        cache.getEntriesById().put(7300, instrument);
        cache.getSymbolsById().put(contract.getSymbolId(), contract);
        try {
            data.setSymbols(Collections.singletonList(option));
            // The one exchange listed matches the instrument's exchange.
            data.setExchanges(new LinkedHashSet<>(Collections.singletonList("CBOE")));
            // Each createItems("") call rebuilds the rows. The underlier is tapped at index 1, and
            // only then is index 2 expected to be a series to tap.
            HeaderItem all = new OptionLookupBuilder(new SymbolMatcher(), new SymbolActionHandler()).build(data, symbol -> Unit.INSTANCE);
            ((ObjectOptionUnderlier) all.createItems("").get(1)).onClick();
            ((ObjectOptionSeries) all.createItems("").get(2)).onClick();
            List<OptionItem> rows = all.createItems("");
            // The rows' text is the failure message.
            assertEquals(rows.toString(), 4, rows.size());
            assertEquals(contract.getSymbolId(), ((ContentItem) rows.get(3)).getSymbolId());
        } finally {
            // Removing by the same keys leaves the shared cache as the other tests expect it, even
            // when an assertion fails.
            cache.getEntriesById().remove(7300);
            cache.getSymbolsById().remove(contract.getSymbolId());
        }
    }
}
