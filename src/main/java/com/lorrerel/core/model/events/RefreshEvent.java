package com.lorrerel.core.model.events;

/**
 * Posted when shown data must be reloaded (a setting the screens draw from changed); every
 * screen that listens reloads its symbol.
 */
public class RefreshEvent {
}
