package com.lorrerel.profinanceapi.core.events;

/**
 * AccountStatusEvent.
 */
public final class AccountStatusEvent {

}
