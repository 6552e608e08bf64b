package com.lorrerel.view.customViews.dialogs;

/**
 * What a dialog's message lambda receives: the dialog being built.
 */
public interface DialogScope {
}
