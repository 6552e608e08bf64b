/*
 * Editor-done callback for an edit row holder: invoking it clears focus from the holder's numeric
 * input, so the row reports the focus loss to its item.
 */
package com.lorrerel.view.listitems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EditRowFocusListener extends Lambda implements Function0 {
    final EditRowDelegate.EditRowHolder holder;

    EditRowFocusListener(EditRowDelegate.EditRowHolder editRowHolder) {
        super(0);
        this.holder = editRowHolder;
    }

    public final void clearInputFocus() {
        this.holder.getValueInput().clearFocus();
    }

    @Override
    public Object invoke() {
        clearInputFocus();
        return Unit.INSTANCE;
    }
}
