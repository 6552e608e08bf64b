package com.lorrerel.profinanceapi.model.events;

/**
 * IpoListEvent.
 */
public final class IpoListEvent {

}
