package com.lorrerel.profinanceapi.models.messages;

/**
 * EmptyLinksEvent.
 */
public final class EmptyLinksEvent {

}
