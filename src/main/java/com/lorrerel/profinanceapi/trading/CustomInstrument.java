package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.core.types.CustomInstrumentType;

import java.util.Map;

/**
 * CustomInstrument.
 */
public final class CustomInstrument {

    private CustomInstrumentType instrumentType;

    public final CustomInstrumentType getInstrumentType() {
        return instrumentType;
    }

    public final void setInstrumentType(CustomInstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    private Map priceLevels;

    public final void setPriceLevels(Map priceLevels) {
        this.priceLevels = priceLevels;
    }

    private Long id;

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    private String currencyCode;

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private Integer precision;

    public final void setPrecision(Integer precision) {
        this.precision = precision;
    }

    private Byte flags;

    public final void setFlags(Byte flags) {
        this.flags = flags;
    }

    /**
     * The cover image (encoded bytes) of a thematic list. The custom instrument message carries
     * none, so a list shows its text-only title.
     */
    public final byte[] getImage() {
        return null;
    }

    /** A thematic list's description; the custom instrument message carries none. */
    public final String getDescription() {
        return "";
    }

    /** The title a thematic list shows: the custom instrument's name. */
    public final String getTitle() {
        return name == null ? "" : name;
    }

    /** The instruments of a thematic list: its tradable ids. */
    public final java.util.List<Long> getInstrumentIds() {
        return getTradableIds();
    }

    /** The tradable (instrument) ids the custom instrument is made of: the ids of its price levels. */
    public final java.util.List<Long> getTradableIds() {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        if (priceLevels != null) {
            for (Object key : priceLevels.keySet()) {
                if (key instanceof Number) {
                    ids.add(((Number) key).longValue());
                }
            }
        }
        return ids;
    }
}
