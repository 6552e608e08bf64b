package com.lorrerel.profinanceapi.domain.events;

/**
 * StatusMessage.
 */
public final class StatusMessage {

}
