/*
 * Configures a color picker for one color setting. The initial color is read from the item on
 * demand, and a chosen color is written back through the item before the adapter redraws.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.ColorPickerBuilder;

final class ColorItemConfigurer extends Lambda<Unit> implements Function1<ColorPickerBuilder, Unit> {
    final SettingsAdapter adapter;
    final ViewObject.ColorPickObject item;

    ColorItemConfigurer(ViewObject.ColorPickObject colorPickObject, SettingsAdapter settingsAdapter) {
        super(1);
        this.item = colorPickObject;
        this.adapter = settingsAdapter;
    }

    public final void configureColor(ColorPickerBuilder picker) {
        Intrinsics.checkNotNullParameter(picker, "$this$createColorPicker");
        // Both callbacks capture the same item and adapter, so the picker reads from and writes to
        // the same setting.
        picker.currentColor(new ColorCurrentProvider(this.item));
        picker.setOnColorSelected(new ColorSelectionListener(this.item, this.adapter));
    }

    @Override
    public Unit invoke(ColorPickerBuilder builder) {
        configureColor(builder);
        return Unit.INSTANCE;
    }
}
