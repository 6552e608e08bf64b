/*
 * Holds a branding reply of message type 123: an id, a name, a description and a map of key/value
 * properties. All of these are plain fields that a factory sets; none is read from wire fields.
 */
package com.lorrerel.profinanceapi.c.assets;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Branding reply (code 123), built by MapMessageFactory: the branding and its key/value properties.
 */
public final class BrandingResponse extends Message {
    private Integer brandingId;
    private String name;
    private String description;
    /**
     * Starts empty and keeps insertion order. There is no setter, so the map is filled through the
     * reference the getters return.
     */
    private Map<String, String> properties = new LinkedHashMap<>();

    public BrandingResponse() {
        setMessageType(123);
    }

    public final Integer getBrandingId() {
        return brandingId;
    }

    public final void setBrandingId(Integer brandingId) {
        this.brandingId = brandingId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Returns the very same map object as getProperties, so a change made through one shows
     * through the other.
     */
    public final Map<String, String> getValues() {
        return properties;
    }
}
