/*
 * Supplies the change-password entry of an account menu: a fixed title, icon and view id, a press
 * action passed in by the caller, and a badge provider that yields 0 until replaced. The enabled
 * flag is final and set to true, so it never changes. Visibility is worked out on each isVisible
 * call from the active account in the server cache, so it follows that account's change-password
 * permission. Equality, hash and text form use only the press action.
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

public final class MenuChangePassword extends MenuEntry.ActionEntry {
    /**
     * Constant stable id, distinct from those of the other entry classes shown.
     */
    private long itemId = 2131362737;
    private final boolean enabled;
    private Function0<Integer> badgeCount;
    private Function0<Unit> onPress;
    private int viewId;
    private final int titleRes;
    private final int iconRes;
    private boolean selected;

    public MenuChangePassword(Function0<Unit> onPress) {
        super();
        // A null action throws here, which lets hashCode and equals call methods on it without a
        // check.
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.viewId = R.id.id_menu_change_password;
        this.titleRes = R.string.account_menu_title_change_password;
        this.enabled = true;
        this.iconRes = R.drawable.ic_menu_change_password;
        this.onPress = onPress;
        // The default badge is the shared singleton that returns 0.
        this.badgeCount = (Function0<Integer>)ChangePasswordDefaultBadge.INSTANCE;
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
        // Null is refused, so the badge provider is never null.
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
        // No active account, or an account whose settings are null, gives false; otherwise the
        // account's change-password permission decides.
        boolean available;
        Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
        if (account != null) {
            AccountSettings accountSettings = account.getSettings();
            if (accountSettings != null) {
                available = accountSettings.isChangePasswordAllowed();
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
    public String toString() {
        return "MenuChangePassword(onPress=" + this.getOnPress() + ")";
    }

    @Override
    public int hashCode() {
        // Consistent with equals: only the press action feeds the hash, so entries with different
        // badge providers but the same action hash alike.
        return this.getOnPress().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuChangePassword)) {
            return false;
        }
        final MenuChangePassword menuChangePassword = (MenuChangePassword)other;
        return Intrinsics.areEqual((Object)this.getOnPress(), (Object)menuChangePassword.getOnPress());
    }

    /**
     * Stateless zero badge; one instance serves every entry of this class that keeps the default.
     */
    static final class ChangePasswordDefaultBadge extends Lambda<Integer> implements Function0<Integer> {
        public static final ChangePasswordDefaultBadge INSTANCE;

        static {
            INSTANCE = new ChangePasswordDefaultBadge();
        }

        ChangePasswordDefaultBadge() {
            super(0);
        }

        public final Integer invoke() {
            return 0;
        }
    }
}
