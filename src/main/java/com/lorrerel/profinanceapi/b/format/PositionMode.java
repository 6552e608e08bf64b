/*
 * Lists the modes for keeping positions; the constants carry no id, only a name and an ordinal.
 */
package com.lorrerel.profinanceapi.b.format;

public enum PositionMode {
    MULTIPLE_POSITION,
    ONE_POSITION,
    MULTIPLE_POSITION_PER_SIDE,
    NET_POSITION_FIFO;
}
