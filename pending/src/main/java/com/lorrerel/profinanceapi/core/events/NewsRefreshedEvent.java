package com.lorrerel.profinanceapi.core.events;

/**
 * NewsRefreshedEvent.
 */
public final class NewsRefreshedEvent {

}
