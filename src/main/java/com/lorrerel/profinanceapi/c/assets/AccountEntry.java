package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.trading.PriceLevel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Instrument type record (code 31), built by InstrumentMapper: name, parent type, properties and price levels.
 */
public final class AccountEntry extends Message {
    private int instrumentTypeId;
    private String name;
    private int superId;
    private ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();
    private Map<Long, PriceLevel> priceLevels = new ConcurrentHashMap<>();

    public AccountEntry() {
        setMessageType(31);
    }

    public final int getInstrumentTypeId() {
        return instrumentTypeId;
    }

    public final void setInstrumentTypeId(int instrumentTypeId) {
        this.instrumentTypeId = instrumentTypeId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getSuperId() {
        return superId;
    }

    public final void setSuperId(int superId) {
        this.superId = superId;
    }

    public final ConcurrentHashMap<String, String> getProperties() {
        return properties;
    }

    public final void setProperties(ConcurrentHashMap<String, String> properties) {
        this.properties = properties;
    }

    public final Map<Long, PriceLevel> getPriceLevels() {
        return priceLevels;
    }
}
