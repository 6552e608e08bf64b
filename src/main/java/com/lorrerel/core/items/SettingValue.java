package com.lorrerel.core.items;

/**
 * A setting as the snapshot log records it: its title and its value as text.
 */
public final class SettingValue {
    private final String key;
    private final String value;

    public SettingValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
