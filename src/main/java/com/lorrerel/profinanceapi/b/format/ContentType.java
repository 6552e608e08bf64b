package com.lorrerel.profinanceapi.b.format;

/**
 * ContentType: how a broker message's body is shown, as plain text or as an HTML page.
 */
public enum ContentType {
    TEXT,
    HTML
}
