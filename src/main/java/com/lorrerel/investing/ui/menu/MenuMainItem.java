/*
 * A menu entry built from fixed news id, title and icon resources plus the caller's press action.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The news section, shown to every account. */
public final class MenuMainItem extends InvestingMenuItem {

    public MenuMainItem(Function0<Unit> onPress) {
        super(R.id.investing_id_menu_news, R.string.menu_title_news, R.drawable.ic_menu_news, onPress);
    }

    @Override
    public boolean isVisible() {
        // No account or permission check is made.
        return true;
    }
}
