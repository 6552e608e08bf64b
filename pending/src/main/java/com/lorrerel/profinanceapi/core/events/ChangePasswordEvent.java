package com.lorrerel.profinanceapi.core.events;

/**
 * ChangePasswordEvent.
 */
public final class ChangePasswordEvent {

}
