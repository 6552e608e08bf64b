package com.lorrerel.profinanceapi.protocol.messages.side;

/**
 * PriceSide.
 */
public final class PriceSide {

}
