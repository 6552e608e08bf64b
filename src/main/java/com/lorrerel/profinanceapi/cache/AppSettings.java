package com.lorrerel.profinanceapi.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Branding settings of the server: the key/value pairs of its branding reply, the branding
 * version they belong to and where downloaded files go.
 */
public final class AppSettings {
    private final Map<String, String> values = new LinkedHashMap<>();
    private int brandingVersion;
    private boolean brandingRequired;
    private String downloadDirectory;

    public final Map<String, String> getValues() {
        return values;
    }

    public final String getValue(String key) {
        return values.get(key);
    }

    public final void setValue(String key, String value) {
        values.put(key, value);
    }

    public final int getBrandingVersion() {
        return brandingVersion;
    }

    public final void setBrandingVersion(int brandingVersion) {
        this.brandingVersion = brandingVersion;
    }

    /** True while a branding request is outstanding. */
    public final boolean getBrandingRequired() {
        return brandingRequired;
    }

    public final void setBrandingRequired(boolean brandingRequired) {
        this.brandingRequired = brandingRequired;
    }

    public final String getDownloadDirectory() {
        return downloadDirectory;
    }

    public final void setDownloadDirectory(String downloadDirectory) {
        this.downloadDirectory = downloadDirectory;
    }
}
