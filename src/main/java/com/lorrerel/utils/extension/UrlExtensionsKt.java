/*
 * Builds URLs for chart items and picks the scheme from the item's runtime type. buildUrl
 * dispatches to one builder per subtype. Each builder combines the item's own fields with session,
 * locale, theme or server settings and hands them to UrlHelper.builder. The signed and
 * Autochartist builders authenticate with an MD5 token, and the token builder with a
 * Blowfish-encrypted payload. Every builder reads the current session or settings on each call.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.AppThemeProvider;
import com.lorrerel.core.cells.LocaleHelper;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.web.items.AutochartistChartItem;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import com.lorrerel.profinanceapi.trading.web.items.SignedChartItem;
import com.lorrerel.profinanceapi.trading.web.items.ThemedChartItem;
import com.lorrerel.profinanceapi.trading.web.items.TokenChartItem;
import com.lorrerel.utils.CryptoHelper;
import com.lorrerel.utils.UrlHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class UrlExtensionsKt {

    /**
     * Checks the subtypes in a fixed order, and the first match wins. An item of none of the four
     * types falls back to its raw URL with no signing or extra parameters.
     */
    public static final String buildUrl(ChartItem chartItem) {
        Intrinsics.checkNotNullParameter(chartItem, "<this>");
        return chartItem instanceof ThemedChartItem ? buildThemeUrl((ThemedChartItem) chartItem) : chartItem instanceof TokenChartItem ? buildTokenUrl((TokenChartItem) chartItem) : chartItem instanceof SignedChartItem ? buildSignedLiveUrl((SignedChartItem) chartItem) : chartItem instanceof AutochartistChartItem ? buildAutochartistUrl((AutochartistChartItem) chartItem) : chartItem.getUrl();
    }

    public static final String buildSignedLiveUrl(SignedChartItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        String url = item.getUrl();
        String secret = item.getSecret();
        String mode = item.getMode();
        String broker = item.getBroker();
        String account = item.getAccount();
        // The user id is read from the current session on each call. It goes both into the URL and
        // into the hashed token.
        String userId = String.valueOf(AppSettings.INSTANCE.getSession().getUser().getId());
        String locale = LocaleHelper.instance.getLocaleName();
        // Mode is compared case-insensitively, so live and Live both take the live branch. The
        // original spelling is what reaches the URL builder.
        String upperCase = mode.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        String expiry;
        String token;
        // Live mode signs the token together with an expiry one day ahead; other modes carry no expiry.
        if (Intrinsics.areEqual((Object) upperCase, (Object) "LIVE")) {
            // Expiry is in Unix seconds, one day (86,400,000 ms) ahead. At 1,700,000,000,000 ms it
            // becomes (1,700,000,000,000 + 86,400,000) / 1000 = 1,700,086,400.
            expiry = String.valueOf((new Date().getTime() + 86400000) / 1000L);
            // The hash input is the user id, the flag 0 and the expiry, with the secret appended
            // directly. User 42 gives 42|0|1700086400 followed by the secret.
            token = CryptoHelper.Companion.md5Hex(userId + "|0|" + expiry + secret);
        } else {
            // Non-live tokens use the flag 1 and carry no expiry. For user 42 the input is 42|1
            // followed by the secret, so the same token comes back on every call.
            token = CryptoHelper.Companion.md5Hex(userId + "|1" + secret);
            expiry = null;
        }
        return UrlHelper.builder.buildUriUrl(url, broker, account, userId, mode, expiry, token, locale);
    }

    /**
     * Signs exactly as buildSignedLiveUrl does, but passes no account. It fixes the remaining
     * trade-URL arguments: "n", a vertical layout and a stylesheet address.
     */
    public static final String buildAutochartistUrl(AutochartistChartItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        String url = item.getUrl();
        String broker = item.getBroker();
        String secret = item.getSecret();
        String mode = item.getMode();
        String userId = String.valueOf(AppSettings.INSTANCE.getSession().getUser().getId());
        String locale = LocaleHelper.instance.getLocaleName();
        String upperCase = mode.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        String expiry;
        String token;
        // Live mode signs the token together with an expiry one day ahead; other modes carry no expiry.
        if (Intrinsics.areEqual((Object) upperCase, (Object) "LIVE")) {
            expiry = String.valueOf((new Date().getTime() + 86400000) / 1000L);
            token = CryptoHelper.Companion.md5Hex(userId + "|0|" + expiry + secret);
        } else {
            token = CryptoHelper.Companion.md5Hex(userId + "|1" + secret);
            expiry = null;
        }
        return UrlHelper.builder.buildTradeUrl(url, broker, userId, mode, expiry, "n", token, "vertical", "https://www.autochartist.com/components-css/lorrerel-to.css", locale);
    }

    /**
     * Needs no secret or user id. The URL carries the live server's alias, the active color scheme
     * name, the language and the fixed value Northwind.
     */
    public static final String buildThemeUrl(ThemedChartItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        String serverName = ServerApi.Instance.getSettingManager().getLiveServer().getAlias();
        String colorSchemeName = AppThemeProvider.instance.getTheme().getColorSchemeName();
        String language = LocaleHelper.instance.getLanguage();
        return UrlHelper.builder.buildThemeUrl(item.getUrl(), serverName, colorSchemeName, language, "Northwind");
    }

    public static final String buildTokenUrl(TokenChartItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        String baseUrl = item.getBaseUrl();
        String key = item.getKey();
        String clientId = item.getClientId();
        String languageCode = LocaleHelper.instance.getLanguageCode();
        // The plaintext is the client id, user id, language code and current Unix time in seconds,
        // joined by commas, for example abc,42,en,1700000000. It is Blowfish-encrypted with the
        // item's key and handed to the builder with the base URL.
        return UrlHelper.builder.buildTokenUrl(baseUrl, CryptoHelper.Companion.encryptBlowfish(clientId + ',' + AppSettings.INSTANCE.getSession().getUser().getId() + ',' + languageCode + ',' + (new Date().getTime() / 1000), key));
    }
}
