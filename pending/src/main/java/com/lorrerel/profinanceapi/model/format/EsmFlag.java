package com.lorrerel.profinanceapi.model.format;

/**
 * EsmFlag.
 */
public final class EsmFlag {

}
