/*
 * The entry uses the id_menu_close_all_positions view id, the close-all-positions title and the
 * event log icon.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens the closing of positions: shown while the account may close positions. */
public final class MenuCloseItem extends InvestingMenuItem {

    public MenuCloseItem(Function0<Unit> onPress) {
        super(R.id.id_menu_close_all_positions, R.string.account_menu_title_close_all_positions, R.drawable.ic_menu_event_log, onPress);
    }

    @Override
    public boolean isVisible() {
        AccountSettings settings = accountSettings();
        // The settings are read on each check, so the entry hides while no account is active.
        return settings != null && settings.isClosingAllowed();
    }
}
