package com.lorrerel.profinanceapi.core.events;

/**
 * DocumentsReceivedEvent.
 */
public final class DocumentsReceivedEvent {

}
