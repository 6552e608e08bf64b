package com.lorrerel.profinanceapi.core.events;

/**
 * NewsListEvent.
 */
public final class NewsListEvent {

}
