package com.lorrerel.profinanceapi.core.keys;

/**
 * RecordKeyFactory.
 */
public final class RecordKeyFactory {

}
