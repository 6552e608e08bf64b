package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The discover tab (screeners and themes), shown to every account. */
public final class MenuDiscoverItem extends InvestingMenuItem {

    public MenuDiscoverItem(Function0<Unit> onPress) {
        super(R.id.investing_id_menu_discover, R.string.investing_menu_title_discover, R.drawable.ic_menu_help, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
