package com.lorrerel.view.customViews.choice;

/**
 * What a choice's builders receive, as the screens name it: the popup being built (PopupDialog
 * is one).
 */
public interface ChoiceItemParams {
}
