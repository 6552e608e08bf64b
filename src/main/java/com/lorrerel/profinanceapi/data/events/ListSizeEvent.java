package com.lorrerel.profinanceapi.data.events;

/**
 * ListSizeEvent.
 */
public final class ListSizeEvent {

}
