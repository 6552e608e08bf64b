/*
 * Supplies the broker-information entry of a menu with a fixed title, icon and view id, a press
 * action from the caller, and a badge count that is 0 until replaced. It is always enabled.
 * Whether it shows is decided on each isVisible call from the broker settings held by the server
 * repository. Equality, hash and text form depend only on the press action.
 */
package com.lorrerel.core.menu.items;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuBrokerInfo extends MenuEntry.ActionEntry {
    /**
     * Constant used as the stable id, distinct from the values used by the sibling entry classes.
     */
    private long itemId = 2131362735;
    private boolean enabled;
    private Function0<Integer> badgeCount;
    private Function0<Unit> onPress;
    private int viewId;
    private int titleRes;
    private int iconRes;
    private boolean selected;

    public MenuBrokerInfo(Function0<Unit> onPress) {
        super();
        // Rejects a null action up front, because hashCode and equals call methods on it.
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.titleRes = R.string.menu_title_broker_info;
        this.iconRes = R.drawable.ic_menu_broker_info;
        this.viewId = R.id.id_menu_broker_info;
        this.enabled = true;
        this.onPress = onPress;
        this.badgeCount = (Function0<Integer>)BrokerInfoDefaultBadge.INSTANCE;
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
        // The broker info text is read again on every call, so the entry follows changes to the
        // broker settings without being rebuilt.
        final String brokerInfo = ServerApi.Instance.getRepositoryManager().getBrokerSettings().getBrokerInfo();
        // Null text hides the entry, and so does text of length 0; a single character is enough to
        // show it.
        return brokerInfo != null && brokerInfo.length() > 0;
    }

    @Override
    public String toString() {
        return "MenuBrokerInfo(onPress=" + this.getOnPress() + ")";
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
        if (!(other instanceof MenuBrokerInfo)) {
            return false;
        }
        final MenuBrokerInfo menuBrokerInfo = (MenuBrokerInfo)other;
        // Two entries are equal when their press actions are equal; the badge provider and other
        // fields play no part.
        return Intrinsics.areEqual((Object)this.getOnPress(), (Object)menuBrokerInfo.getOnPress());
    }

    /**
     * Singleton default badge provider that returns 0; it is shared until setCountProvider swaps
     * in another.
     */
    static final class BrokerInfoDefaultBadge extends Lambda<Integer> implements Function0<Integer> {
        public static final BrokerInfoDefaultBadge INSTANCE;

        static {
            INSTANCE = new BrokerInfoDefaultBadge();
        }

        BrokerInfoDefaultBadge() {
            super(0);
        }

        public final Integer invoke() {
            return 0;
        }
    }
}
