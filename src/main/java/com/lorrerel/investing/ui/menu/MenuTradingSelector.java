/*
 * A slider entry shown when server permissions allow trading; it offers two options and passes the
 * chosen one to the callback. getDefaultItem picks from getItems by position, so both rely on one
 * order.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.core.cells.SliderItem;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.model.settings.ServerConfig;
import com.lorrerel.velocity.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The investing menu's slider "Active trading | Investing", set on Investing; choosing Active
 * trading (investing_id_menu_trading) switches to the trading UI. Shown while the user may trade.
 */
public final class MenuTradingSelector extends MenuEntry.SelectionEntry {
    private final Function1<SliderItem, Unit> onChange;

    public MenuTradingSelector(Function1<? super SliderItem, Unit> onChange) {
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        // The cast drops the wildcard so getOnChange can return the stored function with its
        // declared type.
        this.onChange = (Function1<SliderItem, Unit>) onChange;
    }

    @Override
    public int getItemId() {
        return R.id.id_menu_investing;
    }

    @Override
    public long getStableId() {
        return R.id.id_menu_investing;
    }

    @Override
    public boolean isVisible() {
        ServerConfig.Permissions permissions = InvestingMenuItem.permissions();
        // Null permissions hide the slider.
        return permissions != null && permissions.isTradingAllowed();
    }

    @Override
    public Function1<SliderItem, Unit> getOnChange() {
        return this.onChange;
    }

    @Override
    public Function0<List<SliderItem>> getItems() {
        // Labels are resolved from resources on each invocation; index 0 is Active trading, index
        // 1 Investing.
        return () -> CollectionsKt.listOf(new SliderItem[]{new SliderItem(ResourceStrings.instance.getString(R.string.menu_title_active_trading), R.id.investing_id_menu_trading), new SliderItem(ResourceStrings.instance.getString(R.string.menu_title_investing), R.id.id_menu_investing)});
    }

    @Override
    public Function0<SliderItem> getDefaultItem() {
        // Index 1 is Investing, so the slider starts there; each call builds a fresh list.
        return () -> getItems().invoke().get(1);
    }
}
