package com.lorrerel.profinanceapi.model.instruments;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.models.lists.FavoriteKey;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * A user list of symbols, stored as JSON by id.
 */
public final class InstrumentGroup {
    private int id;
    private String name;
    private List<String> symbols = new ArrayList<>();
    private List<String> instruments = new ArrayList<>();

    public InstrumentGroup() {
    }

    /** selected: the list is the one shown (a list made on the watchlist screen, the default list made at sign-in). */
    public InstrumentGroup(int id, String name, List<String> symbols, boolean selected) {
        this.id = id;
        this.name = name;
        this.symbols = symbols;
        this.selected = selected;
    }

    /** Bit 2 of the mask leaves the name at its default: none (the watchlist names such a list with its default label). */
    public InstrumentGroup(int id, String name, List<String> symbols, boolean selected, int mask, Object marker) {
        this(id, (mask & 2) != 0 ? null : name, symbols, selected);
    }

    /** The list the watchlist shows is the user's default one: a new alert starts on its first symbol (AppSettings). */
    public final boolean isDefault() {
        return selected;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final List<String> getSymbols() {
        return symbols;
    }

    public final void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }

    public final List<String> getInstruments() {
        return instruments;
    }

    public final void setInstruments(List<String> instruments) {
        this.instruments = instruments;
    }

    private List resolvedSymbols;

    /** The symbols set as resolved, else those of the list's keys that the session holds. */
    public final List getResolvedSymbols() {
        if (resolvedSymbols != null || symbols == null) {
            return resolvedSymbols;
        }
        List<SymbolInfo> found = new ArrayList<>();
        for (String key : symbols) {
            SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().get(new FavoriteKey(key).toSymbolId());
            if (symbol != null) {
                found.add(symbol);
            }
        }
        return found;
    }

    public final void setResolvedSymbols(List resolvedSymbols) {
        this.resolvedSymbols = resolvedSymbols;
    }

    private boolean selected;

    /** The group the user has chosen (the one the list shows). */
    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
