package com.lorrerel.view.main.assets;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class ChoiceItemsValue extends Lambda implements Function1 {

    final List<String> val$labels;

    ChoiceItemsValue(List<String> val$labels) {
        super(1);
        this.val$labels = val$labels;
    }

    public final List<String> invoke(PopupDialog popupDialog) {
        return val$labels;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((PopupDialog) o);
    }
}
