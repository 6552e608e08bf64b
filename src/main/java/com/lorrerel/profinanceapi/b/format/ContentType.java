package com.lorrerel.profinanceapi.b.format;

/**
 * ContentType.
 */
public final class ContentType {

}
