package com.lorrerel.core.menu.cells;

/**
 * Posted on the event bus once the user picked another language and it is applied, so that the
 * screens shown refresh their texts.
 */
public final class LocaleChangedEvent {
}
