/*
 * Lists four order kinds as plain constants with no extra data.
 */
package com.lorrerel.utils.enums;

public enum OrderKind {
    OE,OM,PM,NONE;
}
