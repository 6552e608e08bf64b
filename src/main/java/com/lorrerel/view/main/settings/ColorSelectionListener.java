/*
 * Applies a color chosen in the picker. It passes the value to the item's change callback, then
 * redraws every settings row so the swatch updates.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;

final class ColorSelectionListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    final SettingsAdapter adapter;
    final ViewObject.ColorPickObject item;

    ColorSelectionListener(ViewObject.ColorPickObject colorPickObject, SettingsAdapter settingsAdapter) {
        super(1);
        this.item = colorPickObject;
        this.adapter = settingsAdapter;
    }

    public final void onColorSelected(int color) {
        this.item.getOnValueChanged().invoke(Integer.valueOf(color));
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public Unit invoke(Integer color) {
        // The boxed Integer from the picker is unboxed to an int here and boxed again before it
        // reaches the item's callback.
        onColorSelected(((Number) color).intValue());
        return Unit.INSTANCE;
    }
}
