/*
 * Holds the parameters of one instrument search as an immutable key whose equals and hashCode
 * cover all five fields, so two searches with the same parameters land on the same map entry.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.UnfixType;
import java.util.List;
import java.util.Objects;

/**
 * AlertType: the parameters of one instrument search (kind, lower-cased text, instrument types,
 * exchanges and filter); equal searches share their results.
 */
public final class AlertType {
    private final UnfixType unfixType;
    private final String text;
    private final List<?> instrumentTypes;
    private final List<String> exchanges;
    private final String filter;

    /**
     * The lists are stored as passed, not copied; changing one after the key is in a hash map
     * changes its hashCode, and the entry can no longer be found.
     */
    public AlertType(UnfixType unfixType, String text, List<?> instrumentTypes, List<String> exchanges, String filter) {
        this.unfixType = unfixType;
        this.text = text;
        this.instrumentTypes = instrumentTypes;
        this.exchanges = exchanges;
        this.filter = filter;
    }

    public final UnfixType getUnfixType() {
        return unfixType;
    }

    public final String getText() {
        return text;
    }

    public final List<?> getInstrumentTypes() {
        return instrumentTypes;
    }

    public final List<String> getExchanges() {
        return exchanges;
    }

    public final String getFilter() {
        return filter;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AlertType)) {
            return false;
        }
        AlertType key = (AlertType) other;
        // unfixType is compared by reference and the rest with Objects.equals, which treats two
        // nulls as equal and compares lists element by element.
        return unfixType == key.unfixType && Objects.equals(text, key.text) && Objects.equals(instrumentTypes, key.instrumentTypes)
                && Objects.equals(exchanges, key.exchanges) && Objects.equals(filter, key.filter);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal keys always get equal hashes.
        return Objects.hash(unfixType, text, instrumentTypes, exchanges, filter);
    }
}
