/*
 * Checks LookupData's press rules on a selection seeded with one symbol: toSelection reports the
 * background colour a row's press would give, addSelectedKey and selectSymbol change the selected
 * list, and under PressAction.OPEN toSelection returns null.
 */
package com.lorrerel.investing.ui.options.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.investing.ui.lookup.PressAction;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.velocity.R;

import java.util.Collections;

import org.junit.Test;

/** The lookup's press rules on the list it edits: add, take out again, refuse when full; opening tells nothing. */
public class LookupDataTest {

    @Test
    public void pressAddsRemovesAndRefusesWhenFull() {
        SymbolId first = new SymbolId(1, 10L);
        SymbolId second = new SymbolId(1, 11L);
        SymbolId third = new SymbolId(1, 12L);
        LookupData data = new LookupData();
        data.setSelectedSymbols(Collections.singletonList(first));
        data.setSelectedFilterIndex(2);

        ContentItem row = new ContentItem(second, "B");
        // A symbol not yet selected gets the added colour, before addSelectedKey puts it in both
        // the symbols and the keys.
        assertEquals(R.color.lookup_added_color, data.toSelection(row).getBackgroundResId());
        data.addSelectedKey(second);
        assertTrue(data.getSelectedSymbols().contains(second));
        assertTrue(data.getSelectedKeys().contains(second));

        ContentItem full = new ContentItem(third, "C");
        // With two symbols now selected, the third row gets the reached colour and selectSymbol
        // leaves it out of the list.
        assertEquals(R.color.lookup_removed_reached, data.toSelection(full).getBackgroundResId());
        data.selectSymbol(third);
        assertFalse(data.getSelectedSymbols().contains(third));

        // A selected symbol's row gets the removed colour, and selectSymbol takes it out.
        assertEquals(R.color.lookup_removed_color, data.toSelection(new ContentItem(first, "A")).getBackgroundResId());
        data.selectSymbol(first);
        assertFalse(data.getSelectedSymbols().contains(first));

        data.setPressAction(PressAction.OPEN);
        // Under OPEN, toSelection returns null even for the row refused above.
        assertNull(data.toSelection(full));
    }
}
