package com.lorrerel.profinanceapi.trading;

/**
 * EventContent.
 */
public final class EventContent {

}
