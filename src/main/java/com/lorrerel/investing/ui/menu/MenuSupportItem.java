/*
 * A support entry built from fixed resources plus the caller's press action.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens the account's support page; always shown. */
public final class MenuSupportItem extends InvestingMenuItem {

    public MenuSupportItem(Function0<Unit> onPress) {
        // The help icon is also used by the discover and close-status entries.
        super(R.id.id_menu_help, R.string.menu_title_help, R.drawable.ic_menu_help, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
