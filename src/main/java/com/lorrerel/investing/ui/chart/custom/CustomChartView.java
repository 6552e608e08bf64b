/*
 * Keeps the investing chart's interval in the app settings, and for each symbol the list of
 * symbols compared with it as one JSON map in the cache storage. The map is read lazily on first
 * access and then kept in memory, so later reads and writes share it.
 */
package com.lorrerel.investing.ui.chart.custom;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.menu.FileStorage;
import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.enums.PreferenceKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The investing chart's settings: its interval (a preference) and the symbols compared with each
 * symbol (a file of the user's cache storage).
 */
public final class CustomChartView {
    private static final String DIR = "investing_chart";
    private static final String FILE = "compared_symbols";
    private final FileStorage cacheStorage;
    /**
     * Null until comparedSymbols() first loads it, and never null after that.
     */
    private Map<String, List<SymbolId>> comparedSymbols;

    public CustomChartView(Context context, FileStorage cacheStorage) {
        this.cacheStorage = cacheStorage;
    }

    public final ChartPeriod getInterval() {
        // With no stored setting, the default key is ONE_YEAR's; a stored key that matches no
        // period comes back as SIX_MONTH through fromKey.
        return ChartPeriod.Companion.fromKey(SettingsStorage.INSTANCE.get(PreferenceKey.INVESTING_INTERVAL_TYPE.getKey(),
                ChartPeriod.ONE_YEAR.getKey()).intValue());
    }

    public final void setInterval(ChartPeriod interval) {
        SettingsStorage.INSTANCE.put(PreferenceKey.INVESTING_INTERVAL_TYPE.getKey(), interval.getKey());
    }

    /**
     * Only the first file of the directory is parsed; an empty directory, or JSON that yields
     * null, starts an empty LinkedHashMap, which keeps the order of insertion.
     */
    private Map<String, List<SymbolId>> comparedSymbols() {
        if (comparedSymbols == null) {
            List<String> files = cacheStorage.readAllFiles(DIR);
            comparedSymbols = files.isEmpty() ? null : new Gson().fromJson(files.get(0),
                    new TypeToken<LinkedHashMap<String, List<SymbolId>>>() {}.getType());
            if (comparedSymbols == null) {
                comparedSymbols = new LinkedHashMap<>();
            }
        }
        return comparedSymbols;
    }

    public final List<SymbolId> getComparedSymbols(SymbolId symbolId) {
        // Keys are String.valueOf(symbolId), so a null id uses the key "null"; a fresh empty list
        // is returned for an unknown symbol, and it is not stored, so changing it changes nothing
        // saved.
        List<SymbolId> symbols = comparedSymbols().get(String.valueOf(symbolId));
        return symbols == null ? new ArrayList<>() : symbols;
    }

    public final void setComparedSymbols(SymbolId symbolId, List<SymbolId> symbols) {
        comparedSymbols().put(String.valueOf(symbolId), symbols);
        // The whole map is written again on every change; the field is non-null here because
        // comparedSymbols() ran on the line above.
        cacheStorage.writeFile(FILE, new Gson().toJson(comparedSymbols), DIR);
    }
}
