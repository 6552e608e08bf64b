package com.lorrerel.profinanceapi.listeners;

/**
 * A listener the app hands to ServerApi.init; the builder sorts them by their type.
 */
public interface BaseListener {
}
