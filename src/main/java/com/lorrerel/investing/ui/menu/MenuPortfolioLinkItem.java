/*
 * A menu entry whose visibility follows the server permissions returned by InvestingMenuItem's
 * permissions(), read again each time isVisible is called.
 */
package com.lorrerel.investing.ui.menu;

import com.lorrerel.profinanceapi.model.settings.ServerConfig;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Switches to the investing portfolio UI: shown while the user may open it. */
public final class MenuPortfolioLinkItem extends InvestingMenuItem {

    public MenuPortfolioLinkItem(Function0<Unit> onPress) {
        super(R.id.id_menu_live_account, R.string.investing_menu_title_portfolio_app, R.drawable.ic_menu_live_account, onPress);
    }

    @Override
    public boolean isVisible() {
        ServerConfig.Permissions permissions = permissions();
        // A null permissions object hides the entry instead of throwing; otherwise the
        // investing-portfolio flag decides.
        return permissions != null && permissions.isInvestingPortfolioAllowed();
    }
}
