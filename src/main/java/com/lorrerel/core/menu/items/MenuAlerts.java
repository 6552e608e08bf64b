/*
 * Supplies the alerts entry of a menu: a fixed title, icon and view id, a press action given by
 * the caller, and a badge-count function that returns 0 until it is replaced. Visibility is not
 * stored but read on every isVisible call from the active account in the shared server cache, so
 * the entry appears or disappears as that account's settings change. Equality, hash and text form
 * all rest on the press action alone.
 */
package com.lorrerel.core.menu.items;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuAlerts extends MenuEntry.ActionEntry {
    /**
     * Fixed constant returned as the stable id; each entry class shown uses a different value, so
     * entries of different classes in one list never share an id.
     */
    private long itemId = 2131362734;
    private Function0<Integer> badgeCount;
    private Function0<Unit> onPress;
    private int viewId;
    private int titleRes;
    private int iconRes;
    private boolean selected;
    private boolean enabled;

    /**
     * The Kotlin null check makes a null onPress throw during construction, so getOnPress,
     * hashCode and equals can use it without checking.
     */
    public MenuAlerts(Function0<Unit> onPress) {
        super();
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.titleRes = R.string.menu_title_alerts;
        this.iconRes = R.drawable.ic_menu_alerts;
        this.viewId = R.id.id_menu_alerts;
        this.onPress = onPress;
        // Until setCountProvider replaces it, the badge count comes from the shared singleton
        // below, which yields 0 on every call.
        this.badgeCount = (Function0<Integer>)AlertsDefaultBadge.INSTANCE;
        this.enabled = true;
    }

    @Override
    public long getStableId() {
        return this.itemId;
    }

    @Override
    public int getItemId() {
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
    public Function0<Integer> getCountProvider() {
        return this.badgeCount;
    }

    @Override
    public void setCountProvider(Function0<Integer> function0) {
        // A null provider throws here, so getCountProvider never returns null.
        Intrinsics.checkNotNullParameter((Object)function0, "<set-?>");
        this.badgeCount = function0;
    }

    @Override
    public Function0<Unit> getOnPress() {
        return this.onPress;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean isVisible() {
        // A missing active account and an account without settings both count as not allowed; only
        // a settings object that reports alerts allowed makes the entry visible.
        boolean available;
        Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
        if (account != null) {
            AccountSettings accountSettings = account.getSettings();
            if (accountSettings != null) {
                available = accountSettings.isAlertsAllowed();
            }
            else {
                available = false;
            }
        }
        else {
            available = false;
        }
        return available;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        return "MenuAlerts(onPress=" + this.getOnPress() + ")";
    }

    @Override
    public int hashCode() {
        // Matches equals: two entries holding the same onPress object hash alike, whatever their
        // badge providers are.
        return this.getOnPress().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuAlerts)) {
            return false;
        }
        final MenuAlerts menuAlerts = (MenuAlerts)other;
        return Intrinsics.areEqual((Object)this.getOnPress(), (Object)menuAlerts.getOnPress());
    }

    /**
     * Stateless default badge provider; its one INSTANCE is shared by every MenuAlerts that has
     * not been given another provider.
     */
    static final class AlertsDefaultBadge extends Lambda<Integer> implements Function0<Integer> {
        public static final AlertsDefaultBadge INSTANCE;

        static {
            INSTANCE = new AlertsDefaultBadge();
        }

        AlertsDefaultBadge() {
            super(0);
        }

        public final Integer invoke() {
            return 0;
        }
    }
}
