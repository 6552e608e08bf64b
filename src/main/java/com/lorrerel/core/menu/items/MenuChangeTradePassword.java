/*
 * Supplies the change-trade-password entry: a fixed title and view id, no icon, a press action
 * from the caller and a replaceable badge count that defaults to 0. It is always enabled. It is
 * visible exactly when the session's trade password mode matches the mode of BoundsHolder.BOUNDS,
 * and this is checked again on every isVisible call. Equality, hash and text form depend on the
 * press action only.
 */
package com.lorrerel.core.menu.items;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.BoundsHolder;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuChangeTradePassword extends MenuEntry.ActionEntry {
    /**
     * Stable id constant, different from the values used by the other entry classes shown.
     */
    private long itemId = 2131362738;
    private final boolean enabled;
    private Function0<Integer> badgeCount;
    private Function0<Unit> onPress;
    private int viewId;
    private final int titleRes;
    private final int iconRes;
    private boolean selected;

    public MenuChangeTradePassword(Function0<Unit> onPress) {
        super();
        // Null press actions are rejected, so later calls on onPress need no check.
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.viewId = R.id.id_menu_change_trade_password;
        this.titleRes = R.string.account_menu_title_change_trade_password;
        this.enabled = true;
        // -1 is stored instead of a drawable reference; this entry has no icon resource.
        this.iconRes = -1;
        this.onPress = onPress;
        this.badgeCount = (Function0<Integer>)ChangeTradePasswordDefaultBadge.INSTANCE;
    }

    @Override
    public long getStableId() {
        return this.itemId;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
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
        // The two modes are compared with == rather than equals, and the session settings are read
        // on every call instead of being cached, so a mode change during the session is picked up
        // the next time the menu asks.
        return ServerApi.Instance.getSessionSettings().getTradePasswordMode() == BoundsHolder.BOUNDS.getMode();
    }

    @Override
    public String toString() {
        return "MenuChangeTradePassword(onPress=" + this.getOnPress() + ")";
    }

    @Override
    public int hashCode() {
        return this.getOnPress().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuChangeTradePassword)) {
            return false;
        }
        final MenuChangeTradePassword menuChangeTradePassword = (MenuChangeTradePassword)other;
        // Entries are equal when their press actions are equal; the badge provider and other
        // fields are ignored.
        return Intrinsics.areEqual((Object)this.getOnPress(), (Object)menuChangeTradePassword.getOnPress());
    }

    /**
     * Default badge provider singleton that always returns 0.
     */
    static final class ChangeTradePasswordDefaultBadge extends Lambda<Integer> implements Function0<Integer> {
        public static final ChangeTradePasswordDefaultBadge INSTANCE;

        static {
            INSTANCE = new ChangeTradePasswordDefaultBadge();
        }

        ChangeTradePasswordDefaultBadge() {
            super(0);
        }

        public final Integer invoke() {
            return 0;
        }
    }
}
