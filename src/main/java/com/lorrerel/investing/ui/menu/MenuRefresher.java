package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The bottom bar's last tab, "More": opens the rest of the menu; always shown. */
public final class MenuRefresher extends InvestingMenuItem {

    public MenuRefresher(Function0<Unit> onPress) {
        super(R.id.investing_id_menu_more, R.string.investing_show_more, R.drawable.ic_more_info, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
