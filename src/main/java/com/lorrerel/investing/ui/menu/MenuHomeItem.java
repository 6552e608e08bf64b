package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The investing menu's home tab: the portfolio, shown to every account. */
public final class MenuHomeItem extends InvestingMenuItem {

    public MenuHomeItem(Function0<Unit> onPress) {
        super(R.id.investing_id_menu_portfolio, R.string.investing_menu_title_portfolio, R.drawable.ic_menu_live_account, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
