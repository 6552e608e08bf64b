package com.lorrerel.profinanceapi.model.types;

/**
 * Kind of a request kept in a RequestRegistry.
 */
public enum RequestType {
}
