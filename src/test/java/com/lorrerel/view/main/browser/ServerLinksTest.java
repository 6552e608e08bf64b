/*
 * Opens the trading screen, checks the menu's link entries and their order, then taps the second
 * one. It then checks the address the browser fragment's web view loaded: host and path, an expire
 * time about a day after the tap, the current account as username, and an MD5 login token over the
 * account, that expire value and a fixed suffix.
 */
package com.lorrerel.view.main.browser;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The server's links stand in the trading menu; the signed one opens in the app's browser with a token that expires in a day. */
@RunWith(RobolectricTestRunner.class)
public class ServerLinksTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theSignedLinkOpensInTheBrowserWithADaysToken() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            List<MenuEntry> links = TradingUi.menu(activity).stream().filter(e -> e instanceof MenuEntry.LinkEntry).collect(Collectors.toList());
            assertEquals(List.of("Broker website", "Market analysis"), links.stream().map(MenuEntry::getLabel).collect(Collectors.toList()));
            // Taken in seconds before the tap, so an expire set during the tap lies at least a
            // full day later.
            long now = System.currentTimeMillis() / 1000;
            TradingUi.tap(activity, links.get(1));
            assertTrue(waitForOnMain(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof BrowserFragment));
            Fragment browser = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            Uri page = Uri.parse(shadowOf((WebView) browser.requireView().findViewById(R.id.browser)).getLastLoadedUrl());
            assertEquals("research.localhost", page.getHost());
            assertEquals("/analysis/live", page.getPath());
            long expire = Long.parseLong(page.getQueryParameter("expire"));
            // A day is 86400 seconds, with up to 60 more for the time the tap takes: with now at
            // 1000, expire must lie from 87400 to 87460.
            assertTrue(expire - now >= 86400 && expire - now <= 86400 + 60);
            // signed for the account in use (demo's first, 1001)
            assertEquals("1001", page.getQueryParameter("username"));
            // The token is recomputed from the expire read off the address, so the check does not
            // depend on the clock.
            assertEquals(md5("1001|0|" + expire + "stand-in-secret"), page.getQueryParameter("logintoken"));
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive and %032x pads to 32 hex digits, so a digest whose
        // first byte is 0x0a keeps its leading 0.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
