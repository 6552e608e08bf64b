package com.lorrerel.investing.ui.options.lookup;

import com.lorrerel.investing.ui.lookup.PressAction;
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation;
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The state of one lookup screen: what is searched for (text, exchanges, instrument types), which
 * symbols the edited list already holds, which are hidden, the symbols found, and which option
 * series the user has opened. The section builders read it each time they build rows, so a change
 * here shows on the next rebuild.
 */
public final class LookupData {
    private Set<String> exchanges = new LinkedHashSet<>();
    private String searchText = "";
    private Set<AssetClass> instrumentTypes = new LinkedHashSet<>(Arrays.asList(AssetClass.values()));
    private Set<AssetClass> allowInstrumentTypes = new LinkedHashSet<>(Arrays.asList(AssetClass.values()));
    private List<SymbolId> selectedSymbols = new ArrayList<>();
    private List<SymbolId> hiddenSymbols = new ArrayList<>();
    private List<SymbolInfo> symbols = new ArrayList<>();
    private PressAction pressAction = PressAction.SELECT;
    // The most symbols the edited list may hold (the screen's maxSymbols).
    private int selectedFilterIndex = Integer.MAX_VALUE;
    private Localisation localisation = new DefaultLocalisation();
    private final Set<SymbolId> selectedKeys = new LinkedHashSet<>();
    private final Set<ItemState> itemStates = new LinkedHashSet<>();

    /** An option series the user opened: underlying instrument and contract. */
    public static final class ItemState {
        private final int instrumentId;
        private final long contractId;

        public ItemState(int instrumentId, long contractId) {
            this.instrumentId = instrumentId;
            this.contractId = contractId;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ItemState && ((ItemState) other).instrumentId == instrumentId
                    && ((ItemState) other).contractId == contractId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(instrumentId, contractId);
        }
    }

    public Set<String> getExchanges() {
        return exchanges;
    }

    /** The exchanges an option series must trade on to be shown (the selected exchanges). */
    public Set<String> getExchangeFilter() {
        return getExchanges();
    }

    public void setExchanges(Set<String> exchanges) {
        this.exchanges = exchanges;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public Set<AssetClass> getInstrumentTypes() {
        return instrumentTypes;
    }

    public void setInstrumentTypes(Set<AssetClass> instrumentTypes) {
        this.instrumentTypes = instrumentTypes;
    }

    public Set<AssetClass> getAllowInstrumentTypes() {
        return allowInstrumentTypes;
    }

    public void setAllowInstrumentTypes(Set<AssetClass> allowInstrumentTypes) {
        this.allowInstrumentTypes = allowInstrumentTypes;
    }

    public List<SymbolId> getSelectedSymbols() {
        return selectedSymbols;
    }

    public void setSelectedSymbols(List<SymbolId> selectedSymbols) {
        this.selectedSymbols = new ArrayList<>(selectedSymbols);
    }

    /** The symbols the edited list holds (the already-added section's name). */
    public List<SymbolId> getSelectedSymbolIds() {
        return selectedSymbols;
    }

    public List<SymbolId> getAddedSymbolIds() {
        return selectedSymbols;
    }

    public List<SymbolId> getHiddenSymbols() {
        return hiddenSymbols;
    }

    public void setHiddenSymbols(List<SymbolId> hiddenSymbols) {
        this.hiddenSymbols = hiddenSymbols;
    }

    /** The hidden symbols as the matcher takes them. */
    public Set<SymbolId> getHiddenSymbolSet() {
        return new LinkedHashSet<>(hiddenSymbols);
    }

    public List<SymbolInfo> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<SymbolInfo> symbols) {
        this.symbols = symbols;
    }

    public PressAction getPressAction() {
        return pressAction;
    }

    public void setPressAction(PressAction pressAction) {
        this.pressAction = pressAction;
    }

    public int getSelectedFilterIndex() {
        return selectedFilterIndex;
    }

    public void setSelectedFilterIndex(int selectedFilterIndex) {
        this.selectedFilterIndex = selectedFilterIndex;
    }

    public Localisation getLocalisation() {
        return localisation;
    }

    public void setLocalisation(Localisation localisation) {
        this.localisation = localisation;
    }

    public Set<ItemState> getItemStates() {
        return itemStates;
    }

    public Set<SymbolId> getSelectedKeys() {
        return selectedKeys;
    }

    /** Remembers a pressed row (it hides from then on) and adds its symbol to the edited list. */
    public void addSelectedKey(SymbolId key) {
        selectedKeys.add(key);
        if (!selectedSymbols.contains(key)) {
            selectSymbol(key);
        }
    }

    public void rememberSelection(SymbolId key) {
        addSelectedKey(key);
    }

    /**
     * Pressing a symbol adds it to the edited list, or takes it out when the list holds it; a full
     * list refuses it.
     */
    public void selectSymbol(SymbolId symbolId) {
        if (selectedSymbols.contains(symbolId)) {
            selectedSymbols.remove(symbolId);
        } else if (selectedSymbols.size() < selectedFilterIndex) {
            selectedSymbols.add(symbolId);
        }
    }

    /** What pressing the row will do, told before the press changes the list; nothing when pressing opens the symbol. */
    public InstrumentSelection toSelection(ContentItem item) {
        if (pressAction == PressAction.OPEN) {
            return null;
        }
        if (selectedSymbols.contains(item.getSymbolId())) {
            return InstrumentSelection.removed();
        }
        if (selectedSymbols.size() >= selectedFilterIndex) {
            return InstrumentSelection.maxReached();
        }
        return InstrumentSelection.added();
    }

    public InstrumentSelection createSelection(ContentItem item) {
        return toSelection(item);
    }

    public InstrumentSelection selectItem(ContentItem item) {
        return toSelection(item);
    }
}
