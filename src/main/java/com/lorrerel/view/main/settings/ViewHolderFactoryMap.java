/*
 * Builds the map from view-type number to the delegate that creates and binds each kind of row,
 * and runs when SettingsAdapter's lazy is first read. The keys must agree with
 * SettingsAdapter.getItemViewType: 0 check, 1 header for TextObject, 2 choice list, 3 number
 * input, 4 color pick, 5 list with check, 6 eye and 7 fragment. Only the choice and color
 * delegates get click handlers that hold the adapter, and only the fragment delegate gets the
 * fragment manager.
 */
package com.lorrerel.view.main.settings;

import androidx.fragment.app.FragmentManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;
import com.lorrerel.view.items.ChoiceItemDelegate;
import com.lorrerel.view.adapter.delegates.CheckDelegate;
import com.lorrerel.view.adapter.delegates.ColorPickDelegate;
import com.lorrerel.view.adapter.delegates.EyeDelegate;
import com.lorrerel.view.adapter.delegates.FragmentDelegate;
import com.lorrerel.view.adapter.delegates.HeaderDelegate;
import com.lorrerel.view.items.ListItemDelegate;
import com.lorrerel.view.items.NumberInputDelegate;

import java.util.Map;

final class ViewHolderFactoryMap extends Lambda<Map<Integer, ? extends AdapterDelegate>> implements Function0<Map<Integer, ? extends AdapterDelegate>> {
    final SettingsAdapter adapter;
    final FragmentManager manager;

    ViewHolderFactoryMap(FragmentManager fragmentManager, SettingsAdapter settingsAdapter) {
        super(0);
        this.manager = fragmentManager;
        this.adapter = settingsAdapter;
    }

    public final Map<Integer, AdapterDelegate> invoke() {
        // Each key appears once; with mapOf, a repeated key would keep only the last delegate
        // given for it.
        return MapsKt.mapOf(TuplesKt.to(0, new CheckDelegate(R.layout.element_setting_check)), TuplesKt.to(2, new ChoiceItemDelegate(R.layout.element_setting_list, new ListItemBinder(this.adapter))), TuplesKt.to(1, new HeaderDelegate(R.layout.element_setting_header)), TuplesKt.to(7, new FragmentDelegate(this.manager)), TuplesKt.to(3, new NumberInputDelegate(R.layout.element_setting_input_text)), TuplesKt.to(4, new ColorPickDelegate(R.layout.element_setting_color_pick, new ColorItemBinder(this.adapter))), TuplesKt.to(5, new ListItemDelegate(R.layout.element_settings_list_check)), TuplesKt.to(6, new EyeDelegate(R.layout.element_setting_eye)));
    }
}
