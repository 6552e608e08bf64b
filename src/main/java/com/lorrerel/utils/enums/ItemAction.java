/*
 * Four item actions: two state changes, opening an item and selecting an item.
 */
package com.lorrerel.utils.enums;

public enum ItemAction {
    STATE_OPEN,
    STATE_CLOSE,
    ITEM_OPEN,
    ITEM_SELECT
}
