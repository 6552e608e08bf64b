package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Locks trading, or asks for the trade password that unlocks it (MenuPresenter.showCloseAccountDialog): shown while the account allows closing it. */
public final class MenuCloseAccountItem extends InvestingMenuItem {

    public MenuCloseAccountItem(Function0<Unit> onPress) {
        super(R.id.id_menu_close_account, R.string.menu_title_trade_lock, R.drawable.ic_menu_help, onPress);
    }

    @Override
    public boolean isVisible() {
        AccountSettings settings = accountSettings();
        return settings != null && settings.isCloseAccountAllowed();
    }
}
