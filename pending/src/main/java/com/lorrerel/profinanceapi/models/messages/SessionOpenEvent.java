package com.lorrerel.profinanceapi.models.messages;

/**
 * SessionOpenEvent.
 */
public final class SessionOpenEvent {

}
