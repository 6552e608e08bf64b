package com.lorrerel.profinanceapi.model.instruments;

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

    public final List getResolvedSymbols() {
        return resolvedSymbols;
    }

    public final void setResolvedSymbols(List resolvedSymbols) {
        this.resolvedSymbols = resolvedSymbols;
    }
}
