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
 * watchlist group (entries are favourite keys) through the symbol manager's favourites; and the
 * trading UI's user lists (a group and its symbols), through the symbol manager's user lists.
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

    /** A symbol added to a user list (the trading watchlist's selected list). */
    public final void addInstrument(InstrumentGroup group, SymbolId symbolId) {
        ServerApi.Instance.getRepositoryManager().getSymbolManager().addToUserList(group, symbolId);
    }

    public final void removeInstrument(int groupId, SymbolId symbolId) {
        ServerApi.Instance.getRepositoryManager().getSymbolManager().removeFromUserList(groupId, symbolId);
    }

    private void save(InstrumentGroup group) {
        ServerApi.Instance.getRepositoryManager().getSymbolManager().saveFavoriteSymbols(instruments);
    }
}
