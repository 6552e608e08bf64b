/*
 * A menu entry built from fixed id, title and icon resources plus the caller's press action.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Closes the menu; always shown. */
public final class MenuCloseMenuItem extends InvestingMenuItem {

    public MenuCloseMenuItem(Function0<Unit> onPress) {
        // Shares its id and icon with the logout entry; only the title differs.
        super(R.id.id_menu_exit, R.string.investing_menu_title_close_menu, R.drawable.ic_menu_logout, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
