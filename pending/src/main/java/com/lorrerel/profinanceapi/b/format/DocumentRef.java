package com.lorrerel.profinanceapi.b.format;

/**
 * DocumentRef.
 */
public final class DocumentRef {

}
