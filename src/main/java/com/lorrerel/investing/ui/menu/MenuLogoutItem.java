/*
 * A menu entry built from fixed id, title and icon resources plus the caller's press action.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Logs out to the login screen; always shown. */
public final class MenuLogoutItem extends InvestingMenuItem {

    public MenuLogoutItem(Function0<Unit> onPress) {
        // Shares its id and icon with the close-menu entry; only the title differs.
        super(R.id.id_menu_exit, R.string.menu_title_logout, R.drawable.ic_menu_logout, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
