/*
 * A settings entry built from fixed resources plus the caller's press action.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens the account's settings; always shown. */
public final class MenuSettingsItem extends InvestingMenuItem {

    public MenuSettingsItem(Function0<Unit> onPress) {
        // Its id is settingsList rather than a menu id, and it reuses the broker-info icon of the
        // products tab.
        super(R.id.settingsList, R.string.investing_menu_title_settings, R.drawable.ic_menu_broker_info, onPress);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
