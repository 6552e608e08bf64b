package com.lorrerel.core.cells;

/**
 * Posted on the EventBus after a setting has been changed, so open screens refresh.
 */
public final class SettingsChangedEvent {
}
