package com.lorrerel.profinanceapi.trading;

/**
 * InstrumentQuote: an instrument as the instrument lists (screeners, thematic lists) sort and show
 * it: its symbol and its quote values. Instrument is one.
 */
public interface InstrumentQuote {

    SymbolInfo getSymbolInfo();

    Double getChangePercent();

    Double getLast();

    Long getTrades();

    Double getVolume();

    /** The instrument's symbol id; null while the session holds no symbol of it. */
    com.lorrerel.profinanceapi.model.symbol.SymbolId getSymbolId();

    /** The order a list puts the instrument in among equals: higher first. */
    Integer getPriority();

    /** The instrument's place in an algorithm's ranking; no message carries one, so null. */
    default Integer getRank() {
        return null;
    }

    /** The id rows of one instrument share, whichever list they come in. */
    Integer getInstrumentId();

    /**
     * The price the instrument's row shows (its last), the value a list compares to tell whether
     * the row needs a refresh.
     */
    default Double getQuote() {
        return getLast();
    }

    /** The day's change the gainers and losers are ranked by. */
    default Object getChange() {
        return getChangePercent();
    }

    /**
     * The value a screener ranks the instrument by. The server sends no ranking of its own, so
     * it is the instrument's traded volume of the day.
     */
    default Object getRankingValue() {
        return getVolume();
    }

    default SymbolInfo symbolInfo() {
        return getSymbolInfo();
    }

    default Double changePercent() {
        return getChangePercent();
    }

    default Double last() {
        return getLast();
    }

    default Long trades() {
        return getTrades();
    }

    default Double volume() {
        return getVolume();
    }
}
