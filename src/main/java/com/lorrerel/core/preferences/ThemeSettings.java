/*
 * Supplies the colour theme. It builds the theme source list for the current app type, and saves
 * or loads a ColorScheme as Gson JSON in ThemeStorage, keyed by the encoded id of the current
 * server connection. A provider can be injected through setCachedProvider; otherwise getProvider
 * builds a fresh list each time.
 */
package com.lorrerel.core.preferences;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.common.storage.ThemeStorage;
import com.lorrerel.core.cells.ColorScheme;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.theme.ThemeSource;
import com.lorrerel.utils.theme.ThemeSourceList;
import com.lorrerel.utils.theme.colors.ThemeColors;
import com.lorrerel.utils.theme.colors.TradingDataProvider;

public final class ThemeSettings {
    public static final Companion companion = new Companion(null);
    private ThemeSource cachedProvider;
    private final Context context;

    public ThemeSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Only INVESTING_APP gets ThemeColors; every other app type, the investing portfolio app
     * included, gets TradingDataProvider. Both are given the application context rather than the
     * context passed in.
     */
    public final ThemeSource createProviders() {
        ThemeSourceList list = new ThemeSourceList();

        if (AppSettings.INSTANCE.getAppTypePrevious() == AppType.INVESTING_APP) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            list.getItems().add(new ThemeColors(applicationContext));
        } else {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            list.getItems().add(new TradingDataProvider(applicationContext));
        }

        return list;
    }

    // The theme is stored per server connection
    public final ColorScheme loadTheme() {
        // Without a connection id there is no key, so the result is null, as it is when no theme
        // has been stored.
        String serverId = AppSettings.INSTANCE.getCurrentServerConnection().getId();
        if (serverId == null) {
            return null;
        } else {
            // The id is encoded with KeyEncoder before it is used as a key, and saveTheme encodes
            // it the same way, so the two stay aligned.
            String encodedServerId = KeyEncoder.encode(serverId);
            String theme_json = ThemeStorage.instance.get(encodedServerId, "theme");
            if (theme_json != null) {
                return new Gson().fromJson(theme_json, ColorScheme.class);
            } else return null;
        }
    }

    public final void saveTheme(ColorScheme value) {
        String currentConnectionId = AppSettings.INSTANCE.getCurrentServerConnection().getId();
        if (currentConnectionId != null) {
            // Saving null deletes the stored theme, so a later loadTheme returns null; with no
            // connection id the call does nothing.
            if (value != null) {
                ThemeStorage themeStorage = ThemeStorage.instance;
                String encodedId = KeyEncoder.encode(currentConnectionId);
                String json = new Gson().toJson(value);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(value)");
                themeStorage.put(encodedId, json, "theme");
            } else {
                ThemeStorage.instance.remove(KeyEncoder.encode(currentConnectionId), "theme");
            }
        }
    }

    public final ThemeSource getCachedProvider() {
        return this.cachedProvider;
    }

    public final void setCachedProvider(ThemeSource value) {
        this.cachedProvider = value;
    }

    public final ThemeSource getProvider() {
        ThemeSource themeSource = this.cachedProvider;
        // The newly built list is not stored in cachedProvider, so each call without an injected
        // provider creates new sources.
        return themeSource != null ? themeSource : createProviders();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
