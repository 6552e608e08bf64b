package com.lorrerel.profinanceapi.core.events;

/**
 * MessageEvent.
 */
public final class MessageEvent {

}
