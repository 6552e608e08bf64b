package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens the watchlist from the menu's list: shown while the account has a watchlist. */
public final class MenuWatchlistActionItem extends InvestingMenuItem {

    public MenuWatchlistActionItem(Function0<Unit> onPress) {
        super(R.id.watchlistAction, R.string.investing_menu_title_watchlist, R.drawable.ic_menu_alerts, onPress);
    }

    @Override
    public boolean isVisible() {
        AccountSettings settings = accountSettings();
        return settings != null && settings.isWatchlistEnabled();
    }
}
