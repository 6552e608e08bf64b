/*
 * Reads and writes typed SharedPreferences values by dispatching on runtime type. Doubles are
 * stored as raw Long bits and string lists as one '|'-joined string, so those types must be read
 * with getPreference after being written with putPreference. The file also locates preference XML
 * files under the app data directory and copies or removes entries.
 */
@file:JvmName("SharedPreferencesKt")

package com.lorrerel.utils.extension

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.io.File

/**
 * The parent of filesDir is the app data directory, which holds the preference XML files.
 */
fun Context.getSharedPrefsDir() =
    File(filesDir.parentFile, "shared_prefs")

/**
 * The runtime class of default picks the getter. A key stored under another type makes the
 * framework getter throw ClassCastException.
 */
fun <T> SharedPreferences.getPreference(key: String, default: T): T = when (default) {
    is Boolean -> getBoolean(key, default)
    is String -> getString(key, default)
    is Float -> getFloat(key, default)
    is Double -> Double.fromBits(getLong(key, default.toRawBits()))
    is Int -> getInt(key, default)
    is Long -> getLong(key, default)
    is List<*> -> getStringList(key, default as List<String>)
    is Set<*> -> getStringSet(key, default as Set<String>)
    else -> default
} as T

// Lists are stored as a single string with entries separated by '|'.
fun SharedPreferences.getStringList(key: String, defaultValue: List<String>): List<String> {
    // An empty or missing value splits to [""], which dropLastWhile removes, so the default is
    // returned. Trailing empty entries are lost as well.
    val value = getString(key, "")?.split("\\|".toRegex())?.dropLastWhile { it.isEmpty() } ?: emptyList()
    return if (value.isEmpty()) defaultValue else value
}

fun SharedPreferences.Editor.putStringList(key: String, value: List<String>) {
    val delim = "|"

    // '|' is the separator, so it is replaced inside the entries
    val items = value.toTypedArray()
    // The replacement is lossy: "a|b" reads back as "a/b".
    for (i in items.indices) {
        items[i] = items[i].replace('|', '/')
    }

    putString(key, items.joinToString(delim))
}

fun SharedPreferences.copyPreferences(dest : SharedPreferences) {
    val editor = dest.edit()

    for (entry : Map.Entry<String,Any?> in all) {
        // Null values are skipped. Doubles were written as Longs, so they copy as the same bits.
        val value = entry?.value ?: continue
        dest.putPreference(entry.key, value)
    }

    editor.apply()
}

fun SharedPreferences.removePreference(key : String) {
    val editor = this.edit()

    editor?.remove(key)
    editor?.apply()
}

fun Context.hasPreferenceFile(name: String) =
    File(getSharedPrefsDir(), "$name.xml").exists()

/**
 * Each call opens and applies its own editor. Unsupported types write nothing.
 */
inline fun <reified T> SharedPreferences.putPreference(key: String, value: T) = this.edit {
    when (value) {
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Float -> putFloat(key, value)
        is Double -> putLong(key, value.toRawBits())
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is List<*> -> putStringList(key, value as List<String>)
        is Set<*> -> putStringSet(key, value as Set<String>)
        else -> Unit
    }
}
