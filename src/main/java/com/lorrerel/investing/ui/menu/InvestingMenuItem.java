package com.lorrerel.investing.ui.menu;

import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.model.settings.ServerConfig;
import com.lorrerel.profinanceapi.trading.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * What the investing menu's action entries share: the view id, title, icon and press action, and
 * the return action a tab runs after each press (the tab's screen is told that it was pressed
 * again). Each entry says itself when it shows; the account's settings decide for most.
 */
abstract class InvestingMenuItem extends MenuEntry.ActionEntry {
    private final int viewId;
    private final int titleRes;
    private final int iconRes;
    private final Function0<Unit> onPress;
    private Function0<Integer> countProvider = () -> 0;
    private Function0<Unit> returnAction = () -> Unit.INSTANCE;
    private boolean selected;

    InvestingMenuItem(int viewId, int titleRes, int iconRes, Function0<Unit> onPress) {
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.viewId = viewId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.onPress = onPress;
    }

    /** The active account's settings; null before an account is known. */
    static AccountSettings accountSettings() {
        Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
        return account != null ? account.getSettings() : null;
    }

    /** The signed-in user's permissions (which UIs the user may open); null before the server sent them. */
    static ServerConfig.Permissions permissions() {
        ServerConfig.User user = ServerApi.Instance.getRepositoryManager().getUserManager().getCurrentUser();
        return user != null ? user.getPermissions() : null;
    }

    @Override
    public int getItemId() {
        return this.viewId;
    }

    @Override
    public long getStableId() {
        return this.viewId;
    }

    @Override
    public int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public int getIconRes() {
        return this.iconRes;
    }

    @Override
    public Function0<Unit> getOnPress() {
        return this.onPress;
    }

    @Override
    public Function0<Integer> getCountProvider() {
        return this.countProvider;
    }

    @Override
    public void setCountProvider(Function0<Integer> countProvider) {
        Intrinsics.checkNotNullParameter(countProvider, "<set-?>");
        this.countProvider = countProvider;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setReturnAction(Function0<Unit> returnAction) {
        Intrinsics.checkNotNullParameter(returnAction, "returnAction");
        this.returnAction = returnAction;
    }

    @Override
    public Function0<Unit> getRepeatAction() {
        return this.returnAction;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(onPress=" + this.onPress + ")";
    }
}
