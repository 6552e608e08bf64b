/*
 * Gives the item list dialog its item values: the same label list used for the titles, so the
 * string reported on selection is exactly the text the user saw.
 */
package com.lorrerel.view.main.assets;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class ChoiceItemsValue extends Lambda implements Function1 {

    final List<String> labels;

    ChoiceItemsValue(List<String> labels) {
        super(1);
        this.labels = labels;
    }

    public final List<String> invoke(PopupDialog popupDialog) {
        return labels;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((PopupDialog) o);
    }
}
