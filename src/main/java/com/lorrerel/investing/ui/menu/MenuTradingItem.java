package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The products tab (what can be traded, and the order ticket): shown while the account may trade. */
public final class MenuTradingItem extends InvestingMenuItem {

    public MenuTradingItem(Function0<Unit> onPress) {
        super(R.id.investing_id_menu_products, R.string.investing_menu_title_products, R.drawable.ic_menu_broker_info, onPress);
    }

    @Override
    public boolean isVisible() {
        AccountSettings settings = accountSettings();
        return settings != null && settings.isTradingAllowed();
    }
}
