package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks to close the account (behind the trade password): shown while the account allows it. */
public final class MenuCloseAccountItem extends InvestingMenuItem {

    public MenuCloseAccountItem(Function0<Unit> onPress) {
        super(R.id.id_menu_close_account, R.string.fragment_close_account_title, R.drawable.ic_menu_help, onPress);
    }

    @Override
    public boolean isVisible() {
        AccountSettings settings = accountSettings();
        return settings != null && settings.isCloseAccountAllowed();
    }
}
