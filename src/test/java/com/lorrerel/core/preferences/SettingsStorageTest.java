/*
 * Checks SettingsStorage through the classes that read it: TradingCentralSettings for values kept
 * per user and DialogPreferences for flags. Before each test the global store is opened and then
 * the user store for "local"/"alice". A second initUserStorage call switches the current user, so
 * the second test moves to bob and back and expects alice's value to survive. The third test
 * stores a list under a derived key and reads it back.
 */
package com.lorrerel.core.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.utils.enums.PreferenceKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings are written and read back at the level they belong to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void openStorage() {
        // Both stores are opened before every test, so each test starts with alice as the current
        // user.
        SettingsStorage.INSTANCE.initGlobalStorage(context);
        SettingsStorage.INSTANCE.initUserStorage(context, "local", "alice");
    }

    @Test
    public void tradingCentralSettingsAreReadBackAndDefaultWhenUnset() {
        TradingCentralSettings settings = new TradingCentralSettings();
        // 7 and false are expected while nothing is stored for the current user.
        assertEquals(7, settings.getTradingCentralDays());
        assertFalse(settings.isTradingCentralLastOnly());

        settings.setTradingCentralDays(30);
        settings.setTradingCentralLastOnly(true);

        assertEquals(30, settings.getTradingCentralDays());
        assertTrue(settings.isTradingCentralLastOnly());
    }

    @Test
    public void eachUserKeepsHisOwnSettingsWhileDialogFlagsStayGlobal() {
        TradingCentralSettings settings = new TradingCentralSettings();
        DialogPreferences dialogs = new DialogPreferences();
        settings.setTradingCentralDays(21);
        dialogs.setPositionSizeHelpShown(false);

        SettingsStorage.INSTANCE.initUserStorage(context, "local", "bob");
        // bob has stored no day count, so 7 comes back; the dialog flag set under alice is read
        // here under bob.
        assertEquals(7, settings.getTradingCentralDays());
        assertFalse(dialogs.isPositionSizeHelpShown());

        // Switching back reopens alice's store, which still holds the 21 written before the
        // switch.
        SettingsStorage.INSTANCE.initUserStorage(context, "local", "alice");
        assertEquals(21, settings.getTradingCentralDays());
    }

    @Test
    public void listsAreStoredAndReadBack() {
        // Appending ":list" gives a key different from TRADING_CENTRAL_TERM's own key.
        String key = PreferenceKey.TRADING_CENTRAL_TERM.getKey() + ":list";
        SettingsStorage.INSTANCE.put(key, Arrays.asList("EURUSD", "GBPUSD"));

        // The empty list is only the default for an absent key; here the stored list must come
        // back in its order.
        List<String> read = SettingsStorage.INSTANCE.get(key, Collections.<String>emptyList());

        assertEquals(Arrays.asList("EURUSD", "GBPUSD"), read);
    }
}
