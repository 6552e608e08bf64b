package com.lorrerel.core.menu.items;

/**
 * The menu section an external link entry is listed under.
 */
public enum MenuCategory {
    TOOLS
}
