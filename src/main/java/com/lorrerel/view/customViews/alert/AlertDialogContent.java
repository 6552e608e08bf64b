package com.lorrerel.view.customViews.alert;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

/**
 * An alert as the lambdas that give its title, message and OK text see it: the dialog being
 * built. The investing AlertDialogBuilder is one.
 */
public interface AlertDialogContent extends PopupDialog {
}
