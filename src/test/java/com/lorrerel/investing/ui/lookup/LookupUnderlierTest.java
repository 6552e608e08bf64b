package com.lorrerel.investing.ui.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.investing.ui.options.model.ObjectOptionUnderlier;
import com.lorrerel.investing.ui.options.model.OptionItem;
import com.lorrerel.investing.ui.search.SymbolActionHandler;
import com.lorrerel.investing.ui.search.SymbolMatcher;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lookup lists an option under its underlier; the symbol carries no country id (its country is text), so the
 * underlier shows no country: its id is 0, whatever the option's tick values are.
 */
@RunWith(RobolectricTestRunner.class)
public class LookupUnderlierTest {
    private LookupData data;

    @Before
    public void anOptionToLookUp() {
        ResourceStrings.instance.init(RuntimeEnvironment.getApplication());
        Instrument instrument = new Instrument();
        instrument.setAssetType(AssetClass.OPTIONS);
        SymbolInfo option = new SymbolInfo(new HistoryOptions(), instrument, new SymbolId(1, 7301L));
        option.setSymbolName("AAPL");
        option.setTickCount(840);
        data = new LookupData();
        data.setSymbols(Collections.singletonList(option));
    }

    private static ObjectOptionUnderlier underlier(List<? extends OptionItem> items) {
        assertEquals(1, items.size());
        assertTrue(items.get(0) instanceof ObjectOptionUnderlier);
        return (ObjectOptionUnderlier) items.get(0);
    }

    @Test
    public void theCommonSectionsUnderlierHasNoCountry() {
        LookupSectionFactory factory = new LookupSectionFactory(new SymbolMatcher(), new SymbolActionHandler());
        List<? extends OptionItem> items = factory.createCommonHeader(data, symbol -> Unit.INSTANCE).getChildrenProvider().invoke();
        assertEquals(0, underlier(items).getCountryId());
    }

    @Test
    public void theAllSectionsUnderlierHasNoCountry() {
        OptionLookupBuilder builder = new OptionLookupBuilder(new SymbolMatcher(), new SymbolActionHandler());
        List<? extends OptionItem> items = builder.build(data, symbol -> Unit.INSTANCE).getChildrenProvider().invoke();
        assertEquals(0, underlier(items).getCountryId());
    }
}
