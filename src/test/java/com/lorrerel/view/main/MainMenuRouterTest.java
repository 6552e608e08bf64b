/*
 * Checks how MainMenuRouter maps an intent's PANEL_ACTION extra to one listener call. Each
 * callback records a label in calls, and route returns the labels for a single intent. Code 4
 * selects the notification whose id comes from NOTIFICATION_ID, and codes that do not match
 * exactly call nothing.
 */
package com.lorrerel.view.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorrerel.utils.enums.IntentExtra;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A push notification's intent is routed by its PANEL_ACTION code to the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuRouterTest {

    /**
     * Shared by every route call: it is cleared first and then copied out, so a returned list is
     * not changed by the next route.
     */
    private final List<String> calls = new ArrayList<>();

    private List<String> route(String panel, String notificationId) {
        calls.clear();
        MainMenuRouter router = new MainMenuRouter();
        router.setListener(new MainMenuCallbacks() {
            // The labels are the test's own; the assertions compare against them, not against the
            // method names.
            @Override public void selectItemById(Long id) { calls.add("notification " + id); }
            @Override public void selectPanel(int panel) { calls.add("panel " + panel); }
            @Override public void showSettings() { calls.add("working orders"); }
            @Override public void closeOverlay() { calls.add("account operations"); }
            @Override public void showTrading() { calls.add("trading"); }
            @Override public void showSearch() { calls.add("search"); }
            @Override public void showCharts() { calls.add("charts"); }
            @Override public void showOrders() { calls.add("orders"); }
            @Override public void showPortfolio() { calls.add("portfolio"); }
            @Override public void showPriceAlerts() { calls.add("order history"); }
            @Override public void showNews() { calls.add("positions"); }
            @Override public void showAccount() { calls.add("account"); }
        });
        Intent intent = new Intent();
        if (panel != null) intent.putExtra(IntentExtra.PANEL_ACTION.getKey(), panel);
        if (notificationId != null) intent.putExtra(IntentExtra.NOTIFICATION_ID.getKey(), notificationId);
        // handleIntent's static $default form takes a bitmask of parameters left at their
        // defaults; 2 marks the second one, so the null passed for it is not used.
        MainMenuRouter.handleIntent$default(router, intent, null, 2, null);
        return new ArrayList<>(calls);
    }

    @Test
    public void routesEachPanelCodeToItsScreen() {
        assertEquals(List.of("notification 17"), route("4", "17"));
        // A notification id that is not a number reaches selectItemById as null rather than
        // throwing.
        assertEquals(List.of("notification null"), route("4", "x"));
        assertEquals(List.of("order history"), route("0", null));
        assertEquals(List.of("working orders"), route("1", null));
        assertEquals(List.of("account operations"), route("2", null));
        assertEquals(List.of("portfolio"), route("3", null));
        assertEquals(List.of("orders"), route("5", null));
        assertEquals(List.of("trading"), route("6", null));
        assertEquals(List.of("account"), route("7", null));
        assertEquals(List.of("search"), route("8", null));
        assertEquals(List.of("charts"), route("9", null));
    }

    @Test
    public void ignoresUnknownOrMissingCodes() {
        assertEquals(List.of(), route("10", null));
        // A leading space makes " 1" a different code from "1", so nothing is called.
        assertEquals(List.of(), route(" 1", null));
        assertEquals(List.of(), route(null, null));
    }
}
