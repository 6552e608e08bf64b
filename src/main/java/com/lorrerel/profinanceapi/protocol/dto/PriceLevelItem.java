package com.lorrerel.profinanceapi.protocol.dto;

/**
 * PriceLevelItem.
 */
public final class PriceLevelItem {

}
