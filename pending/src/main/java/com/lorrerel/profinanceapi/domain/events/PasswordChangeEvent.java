package com.lorrerel.profinanceapi.domain.events;

/**
 * PasswordChangeEvent.
 */
public final class PasswordChangeEvent {

}
