package com.lorrerel.profinanceapi.utils.jsonAdapters;

/**
 * ExternalLinkDeserializer.
 */
public final class ExternalLinkDeserializer {

}
