package com.lorrerel.profinanceapi.models.lists;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * FavoriteKey: a favourite or user-list entry as it is stored: the symbol id's text with the
 * instrument kind, "symbolId#kind" (a text without "#" is a symbol id alone, kind 0).
 */
public final class FavoriteKey {
    private final SymbolId symbolId;
    private final int kind;

    public FavoriteKey(SymbolId symbolId, int kind) {
        this.symbolId = symbolId;
        this.kind = kind;
    }

    public FavoriteKey(String text) {
        int hash = text.lastIndexOf('#');
        this.symbolId = new SymbolId(hash < 0 ? text : text.substring(0, hash));
        this.kind = hash < 0 ? 0 : Integer.parseInt(text.substring(hash + 1));
    }

    public final SymbolId toSymbolId() {
        return symbolId;
    }

    /** The key favourites are indexed by: the symbol id. */
    public final SymbolId getKey() {
        return symbolId;
    }

    public final int getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return symbolId + "#" + kind;
    }

    /** The instrument id of the entry's symbol. */
    public final Integer getInstrumentId() {
        return (int) symbolId.getInstrumentId();
    }
}
