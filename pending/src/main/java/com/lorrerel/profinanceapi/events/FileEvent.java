package com.lorrerel.profinanceapi.events;

/**
 * FileEvent.
 */
public final class FileEvent {

}
