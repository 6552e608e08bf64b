package com.lorrerel.core.common.storage;

/**
 * Named stores of JSON texts (the per-server colour theme, under "theme"), kept beside the global
 * settings.
 */
public final class ThemeStorage {
    public static final ThemeStorage instance = new ThemeStorage();

    private ThemeStorage() {
    }

    private static String key(String store, String key) {
        return store + ":" + key;
    }

    public final String get(String key, String store) {
        return SettingsStorage.INSTANCE.getGlobal(key(store, key), (String) null);
    }

    public final void put(String key, String value, String store) {
        SettingsStorage.INSTANCE.putGlobal(key(store, key), value);
    }

    public final void remove(String key, String store) {
        SettingsStorage.INSTANCE.putGlobal(key(store, key), null);
    }
}
