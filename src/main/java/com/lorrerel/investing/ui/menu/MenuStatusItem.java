package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Shows where the account's close request stands: shown while the account has a close status. */
public final class MenuStatusItem extends InvestingMenuItem {

    public MenuStatusItem(Function0<Unit> onPress) {
        super(R.id.id_menu_close_account, R.string.fragment_close_account_title, R.drawable.ic_menu_help, onPress);
    }

    @Override
    public boolean isVisible() {
        Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
        return account != null && account.getCloseStatus() != null;
    }
}
