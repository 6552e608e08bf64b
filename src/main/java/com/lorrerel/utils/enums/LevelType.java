/*
 * Three level types with no fields, so the name and ordinal are their only identity.
 */
package com.lorrerel.utils.enums;

public enum LevelType {
    SL,
    TP,
    TR_SL_OFFSET
}
