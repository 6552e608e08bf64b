/*
 * Supplies the close-account entry of an account menu: a fixed title and view id, no icon, a press
 * action given by the caller and a badge count that yields 0 until replaced. The enabled flag is
 * final and true. Visibility is read on each isVisible call from the active account in the shared
 * server cache, so it follows that account's close-account permission. Equality, hash and text
 * form use the press action only.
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

public final class MenuCloseAccount extends MenuEntry.ActionEntry {
    /**
     * Stable id constant for this entry, distinct from the values of the sibling entry classes.
     */
    private long itemId = 2131362739;
    private final boolean enabled;
    private Function0<Integer> badgeCount;
    private Function0<Unit> onPress;
    private int viewId;
    private final int titleRes;
    private final int iconRes;
    private boolean selected;

    public MenuCloseAccount(Function0<Unit> onPress) {
        super();
        // The null check makes construction fail on a null action, which hashCode and equals
        // depend on.
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.viewId = R.id.id_menu_close_account;
        this.titleRes = R.string.fragment_close_account_title;
        this.enabled = true;
        // -1 takes the place of a drawable reference, as in the other entries without an icon.
        this.iconRes = -1;
        this.onPress = onPress;
        // The badge starts as the shared singleton that returns 0 until setCountProvider swaps it.
        this.badgeCount = (Function0<Integer>)CloseAccountDefaultBadge.INSTANCE;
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
        // Reached only after the null check above, so the badge provider stays non-null.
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
        // A missing active account or missing settings hides the entry; only settings that allow
        // closing the account make it visible.
        boolean available;
        Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
        if (account != null) {
            AccountSettings accountSettings = account.getSettings();
            if (accountSettings != null) {
                available = accountSettings.isCloseAccountAllowed();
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
        return "MenuCloseAccount(onPress=" + this.getOnPress() + ")";
    }

    @Override
    public int hashCode() {
        // Uses the press action alone, in line with equals, so equal entries always hash alike.
        return this.getOnPress().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuCloseAccount)) {
            return false;
        }
        final MenuCloseAccount menuCloseAccount = (MenuCloseAccount)other;
        // Equal press actions make two entries equal; their badge providers are not compared.
        return Intrinsics.areEqual((Object)this.getOnPress(), (Object)menuCloseAccount.getOnPress());
    }

    /**
     * Stateless default badge; its single INSTANCE returns 0 for every entry of this class left on
     * the default.
     */
    static final class CloseAccountDefaultBadge extends Lambda<Integer> implements Function0<Integer> {
        public static final CloseAccountDefaultBadge INSTANCE;

        static {
            INSTANCE = new CloseAccountDefaultBadge();
        }

        CloseAccountDefaultBadge() {
            super(0);
        }

        public final Integer invoke() {
            return 0;
        }
    }
}
