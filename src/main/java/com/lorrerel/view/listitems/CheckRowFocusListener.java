/*
 * Editor-done callback for a check row holder: invoking it clears focus from that holder's numeric
 * input, ending the edit so the row's focus listener reports the loss.
 */
package com.lorrerel.view.listitems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CheckRowFocusListener extends Lambda implements Function0 {
    final CheckRowDelegate.CheckRowHolder checkowHolder;

    CheckRowFocusListener(CheckRowDelegate.CheckRowHolder checkRowHolder) {
        super(0);
        this.checkowHolder = checkRowHolder;
    }

    public final void clearInputFocus() {
        this.checkowHolder.getValueInput().clearFocus();
    }

    @Override
    public Object invoke() {
        clearInputFocus();
        return Unit.INSTANCE;
    }
}
