/*
 * Wraps up to five SharedPreferences files: global, secure and flags are opened together, then one
 * per server and one per user on that server. Until a file is opened, reads from it return the
 * default and writes to it are dropped, so the init calls must run first. get, put and remove use
 * the user file when it is open, else the server file, else global; contains checks global only.
 * The default passed in sets the type a read returns, and the runtime type of the value sets how
 * it is written.
 */
package com.lorrerel.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's settings, kept in SharedPreferences at three levels: global (the whole app), server
 * (the chosen server connection) and user (the signed-in user on that server). put/get work on
 * the narrowest level opened so far; the secure and flag values sit beside the global ones.
 * Strings, numbers and booleans are stored as they are; lists, sets and maps as JSON.
 */
public final class SettingsStorage {
    public static final SettingsStorage INSTANCE = new SettingsStorage();
    /**
     * File names are built from this prefix. For example, server "demo" and user key "42" give
     * "settings_demo" and "settings_demo_42".
     */
    private static final String PREFIX = "settings";
    /**
     * Used only for values that are not booleans, numbers or strings.
     */
    private final Gson gson = new Gson();
    private SharedPreferences global;
    private SharedPreferences secure;
    private SharedPreferences flags;
    /**
     * Null until initServerStorage runs; opening a server also clears user.
     */
    private SharedPreferences server;
    private SharedPreferences user;

    private SettingsStorage() {
    }

    /**
     * Calling this again opens the same three files again under the same names.
     */
    public final void initGlobalStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        global = context.getSharedPreferences(PREFIX, Context.MODE_PRIVATE);
        secure = context.getSharedPreferences(PREFIX + "_secure", Context.MODE_PRIVATE);
        flags = context.getSharedPreferences(PREFIX + "_flags", Context.MODE_PRIVATE);
    }

    public final void initServerStorage(Context context, String serverName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serverName, "serverName");
        if (global == null) {
            initGlobalStorage(context);
        }
        server = context.getSharedPreferences(PREFIX + "_" + serverName, Context.MODE_PRIVATE);
        // A new server drops the previous user file, so put and get go to the server level until
        // initUserStorage runs again.
        user = null;
    }

    /**
     * A server file that is already open is kept, even when serverName names another server; the
     * user file is still named after the serverName given here.
     */
    public final void initUserStorage(Context context, String serverName, String userKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (server == null) {
            initServerStorage(context, serverName);
        }
        user = context.getSharedPreferences(PREFIX + "_" + serverName + "_" + userKey, Context.MODE_PRIVATE);
    }

    private SharedPreferences current() {
        if (user != null) {
            return user;
        }
        return server != null ? server : global;
    }

    public final <T> T get(String key, T defaultValue) {
        return read(current(), key, defaultValue);
    }

    public final void put(String key, Object value) {
        write(current(), key, value);
    }

    /**
     * Checks only the global file, even when a server or user file is current.
     */
    public final boolean contains(String key) {
        SharedPreferences preferences = global;
        return preferences != null && preferences.contains(key);
    }

    public final void remove(String key) {
        SharedPreferences preferences = current();
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }

    public final <T> T getGlobal(String key, T defaultValue) {
        return read(global, key, defaultValue);
    }

    public final void putGlobal(String key, Object value) {
        write(global, key, value);
    }

    public final <T> T getSecure(String key, T defaultValue) {
        return read(secure, key, defaultValue);
    }

    public final void putSecure(String key, Object value) {
        write(secure, key, value);
    }

    public final boolean containsSecure(String key) {
        return secure != null && secure.contains(key);
    }

    public final void removeSecure(String key) {
        if (secure != null) {
            secure.edit().remove(key).apply();
        }
    }

    public final <T> T getFlag(String key, T defaultValue) {
        return read(flags, key, defaultValue);
    }

    public final void putFlag(String key, Object value) {
        write(flags, key, value);
    }

    @SuppressWarnings("unchecked")
    private <T> T read(SharedPreferences preferences, String key, T defaultValue) {
        if (preferences == null || !preferences.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            // Doubles are kept as the raw 64-bit pattern of a long (see write), so they must be
            // read back through the same conversion.
            value = Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits((Double) defaultValue)));
        } else if (defaultValue instanceof String || defaultValue == null) {
            value = preferences.getString(key, (String) defaultValue);
        } else {
            // Lists, sets and maps are parsed as their raw interface types, so Gson picks the
            // element types; JSON numbers come back as Double, not Integer.
            Class<?> type = defaultValue instanceof List ? List.class : defaultValue instanceof Set ? Set.class
                    : defaultValue instanceof Map ? Map.class : defaultValue.getClass();
            value = gson.fromJson(preferences.getString(key, null), type);
            // A stored JSON null also gives the default.
            if (value == null) {
                return defaultValue;
            }
            // Makes sure a Set default always gets a Set back, keeping the parsed order.
            if (defaultValue instanceof Set && !(value instanceof Set)) {
                value = new java.util.LinkedHashSet<>((Collection<?>) value);
            }
        }
        return (T) value;
    }

    private void write(SharedPreferences preferences, String key, Object value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, so a later read returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        // apply queues the write to disk but updates the in-memory values at once, so an immediate
        // read sees the new value.
        editor.apply();
    }
}
