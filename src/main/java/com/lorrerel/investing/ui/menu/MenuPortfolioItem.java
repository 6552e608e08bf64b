/*
 * A menu entry built from fixed resources plus the caller's press action.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The account list's portfolio entry, shown to every account. */
public final class MenuPortfolioItem extends InvestingMenuItem {

    public MenuPortfolioItem(Function0<Unit> onPress) {
        // Uses the same id, title and icon as MenuHomeItem, so the two entries look and identify
        // alike.
        super(R.id.investing_id_menu_portfolio, R.string.investing_menu_title_portfolio, R.drawable.ic_menu_live_account, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
