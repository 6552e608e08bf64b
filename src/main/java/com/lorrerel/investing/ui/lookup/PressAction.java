/*
 * Names two kinds of press on an item: SELECT and OPEN.
 */
package com.lorrerel.investing.ui.lookup;

public enum PressAction {
    SELECT,
    OPEN
}
