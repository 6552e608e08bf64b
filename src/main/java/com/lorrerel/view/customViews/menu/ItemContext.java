package com.lorrerel.view.customViews.menu;

/**
 * What a choice dialog's suppliers (titles, values, default) receive: the dialog being built.
 */
public interface ItemContext {
}
