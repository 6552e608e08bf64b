/*
 * Creates menu entries afresh and reads isVisible against the shared repository. Before each test
 * the repository is refreshed; the first test expects that to leave no account registered.
 * signInAccount registers account 1001 and returns its settings. The tests then change those
 * settings, or the branding value, in place and read the visibility again.
 */
package com.lorrerel.core.menu.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AccountMessage;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu shows the items the account in use is allowed. */
@RunWith(RobolectricTestRunner.class)
public class MenuPermissionsTest {
    /**
     * A no-op press callback; pressing is not under test.
     */
    private final Function0<Unit> onPress = () -> Unit.INSTANCE;

    @Before
    public void newSession() {
        ServerApi.Instance.getRepositoryManager().refresh(false);
    }

    private AccountSettings signInAccount() {
        AccountMessage message = new AccountMessage();
        message.setAccountId(1001);
        message.setDescription("D-1001");
        // The returned settings object is the one the menu items read, so changing its flags
        // changes what they show.
        return ServerApi.Instance.getRepositoryManager().getAccounts().register(message, 0).getSettings();
    }

    /** Alerts, change password, close account and the investing switch, as a new menu shows them. */
    private List<Boolean> visible() {
        // New entries on each call, in order: alerts, change password, close account, investing.
        return Arrays.asList(new MenuAlerts(onPress).isVisible(), new MenuChangePassword(onPress).isVisible(),
                new MenuCloseAccount(onPress).isVisible(), new MenuInvesting(item -> Unit.INSTANCE).isVisible());
    }

    @Test
    public void beforeAnAccountArrivesNoAccountItemShows() {
        assertEquals(Arrays.asList(false, false, false, false), visible());
    }

    @Test
    public void eachItemFollowsItsPermission() {
        AccountSettings settings = signInAccount();
        // a new account: alerts, password change and closing, no investing UI
        assertEquals(Arrays.asList(true, true, true, false), visible());

        // Turning off the three permissions hides those items; setting investing as restricted is
        // what shows the investing switch.
        settings.setAlertsAllowed(false);
        settings.setChangePasswordAllowed(false);
        settings.setCloseAccountAllowed(false);
        settings.setInvestingRestricted(true);
        assertEquals(Arrays.asList(false, false, false, true), visible());
    }

    @Test
    public void brokerInfoShowsOnlyWhenTheBrandingSendsText() {
        MenuEntry brokerInfo = new MenuBrokerInfo(onPress);
        assertFalse(brokerInfo.isVisible());
        // An empty value keeps the entry hidden; the same entry is asked again, so isVisible reads
        // the branding on each call.
        ServerApi.Instance.getRepositoryManager().getBranding().setValue("brokerInfo", "");
        assertFalse(brokerInfo.isVisible());
        ServerApi.Instance.getRepositoryManager().getBranding().setValue("brokerInfo", "Regulated broker");
        assertTrue(brokerInfo.isVisible());
    }
}
