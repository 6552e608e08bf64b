package com.lorrerel.profinanceapi.model.events;

/**
 * ListScrollRequestEvent: posted to ask the shown list to scroll back to its top.
 */
public final class ListScrollRequestEvent {
}
