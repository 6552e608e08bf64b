/*
 * Supplies the color picker's starting color. It calls the color item's value getter each time the
 * picker asks, so it returns the stored color at that moment rather than when the dialog was
 * configured.
 */
package com.lorrerel.view.main.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class ColorCurrentProvider extends Lambda<Integer> implements Function1<PopupDialog, Integer> {
    final ViewObject.ColorPickObject item;

    ColorCurrentProvider(ViewObject.ColorPickObject colorPickObject) {
        super(1);
        this.item = colorPickObject;
    }

    public final Integer invoke(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$currentColor");
        return this.item.getValue().invoke();
    }
}
