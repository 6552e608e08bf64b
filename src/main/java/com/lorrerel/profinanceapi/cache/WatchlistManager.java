package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WatchlistManager: the investing watchlist: its symbols, loaded from and saved to the settings'
 * watchlist group (entries are favourite keys) through the symbol manager's favourites.
 */
public final class WatchlistManager {
    private final List<SymbolInfo> instruments = new CopyOnWriteArrayList<>();

    public final List<SymbolInfo> getInstruments() {
        return instruments;
    }

    public final void setInstruments(List<SymbolInfo> symbols) {
        instruments.clear();
        instruments.addAll(symbols);
    }

    /** The watchlist's symbols, in their order. */
    public final List<SymbolInfo> getSymbols() {
        return instruments;
    }

    /** Replaces the watchlist's symbols and saves them to the settings' watchlist group. */
    public final void updateSymbols(List<SymbolInfo> symbols) {
        setInstruments(new ArrayList<>(symbols));
        InstrumentGroup group = ServerApi.Instance.getSettingManager().getInvestingWatchlist();
        if (group != null) {
            save(group);
        }
    }

    /** The symbol manager's investing favourites: the settings' watchlist group, else the default instruments. */
    public final void load() {
        setInstruments(ServerApi.Instance.getRepositoryManager().getSymbolManager().getFavoriteSymbols());
    }

    public final void addInstrument(InstrumentGroup group, SymbolId symbolId) {
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().get(symbolId);
        if (symbol != null && !instruments.contains(symbol)) {
            instruments.add(symbol);
            save(group);
        }
    }

    public final void removeInstrument(int groupId, SymbolId symbolId) {
        for (SymbolInfo symbol : instruments) {
            if (symbol.getSymbolId().equals(symbolId)) {
                instruments.remove(symbol);
            }
        }
        InstrumentGroup group = ServerApi.Instance.getSettingManager().getInvestingWatchlist();
        if (group != null && group.getId() == groupId) {
            save(group);
        }
    }

    private void save(InstrumentGroup group) {
        ServerApi.Instance.getRepositoryManager().getSymbolManager().saveFavoriteSymbols(instruments);
    }
}
