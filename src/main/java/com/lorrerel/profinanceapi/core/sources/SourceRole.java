/*
 * Names the role of a data source; MAIN is its only value.
 */
package com.lorrerel.profinanceapi.core.sources;

/**
 * SourceRole.
 */
public enum SourceRole {
    MAIN;
}
