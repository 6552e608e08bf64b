/*
 * Click handler that ColorPickDelegate receives for color rows. Given the tapped ColorPickObject,
 * it asks the shared DialogManager to open a color picker, set up by a ColorItemConfigurer tied to
 * that item and to this adapter.
 */
package com.lorrerel.view.main.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.items.ViewObject;

final class ColorItemBinder extends Lambda<Unit> implements Function1<ViewObject.ColorPickObject, Unit> {
    final SettingsAdapter adapter;

    ColorItemBinder(SettingsAdapter settingsAdapter) {
        super(1);
        this.adapter = settingsAdapter;
    }

    public final void bindColorItem(ViewObject.ColorPickObject item) {
        Intrinsics.checkNotNullParameter(item, "item");
        DialogManager.instance.createColorPicker(new ColorItemConfigurer(item, this.adapter));
    }

    @Override
    public Unit invoke(ViewObject.ColorPickObject item) {
        bindColorItem(item);
        return Unit.INSTANCE;
    }
}
