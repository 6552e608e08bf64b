/*
 * The tab uses the id_menu_alerts view id. Its title and icon are the same as
 * MenuAccountWatchlistItem's.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The watchlist tab: shown while the account has a watchlist. */
public final class MenuAlertsItem extends InvestingMenuItem {

    public MenuAlertsItem(Function0<Unit> onPress) {
        super(R.id.id_menu_alerts, R.string.investing_menu_title_watchlist, R.drawable.ic_menu_alerts, onPress);
    }

    @Override
    public boolean isVisible() {
        AccountSettings settings = accountSettings();
        // The settings are looked up at each call, so the tab hides while no account is active.
        return settings != null && settings.isWatchlistEnabled();
    }
}
