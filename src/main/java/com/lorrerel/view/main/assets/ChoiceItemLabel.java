/*
 * Gives the item list dialog its default item: the first label, whatever dialog is passed. The
 * list must not be empty, because first throws NoSuchElementException on an empty list.
 */
package com.lorrerel.view.main.assets;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class ChoiceItemLabel extends Lambda implements Function1 {

    final List<String> labels;

    ChoiceItemLabel(List<String> labels) {
        super(1);
        this.labels = labels;
    }

    public final String invoke(PopupDialog popupDialog) {
        return CollectionsKt.first(labels);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((PopupDialog) o);
    }
}
