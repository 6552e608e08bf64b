/*
 * Tracks which trading account, and which asset group inside it, the app works with. Both choices
 * are saved in SettingsStorage, and changes are announced on the EventBus. At construction the
 * saved ids are resolved against the server's account cache, falling back to the first account by
 * name and a group of that account. The getters look the account and group up again by id on every
 * call, so callers get the latest cached objects and a selection that has vanished is re-resolved.
 * Setting an account also picks its alphabetically first asset group, and that step posts the
 * AccountChangedEvent.
 */
package com.lorrerel.core.preferences;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.trading.AssetAccountGroup;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.enums.PreferenceKey;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AccountManager {
    /**
     * Must stay declared before currentAssetGroup: findDefaultAssetGroup goes through
     * getCurrentAccount, which dereferences this field, so swapping the two would throw a
     * NullPointerException during construction.
     */
    private Account currentAccount = findDefaultAccount();
    private AssetAccountGroup currentAssetGroup = findDefaultAssetGroup();
    // Investing apps always work with linked accounts
    private boolean linkAccount = SettingsStorage.INSTANCE.get(PreferenceKey.IS_LINK_ACCOUNT.getKey(), false).booleanValue()
            || AppSettings.INSTANCE.getAppTypePrevious() == AppType.INVESTING_APP
            || AppSettings.INSTANCE.getAppTypePrevious() == AppType.INVESTING_PORTFOLIO_APP;

    /**
     * The app type chooses the pool: trading and investing apps use regular accounts, the two
     * portfolio types use portfolio accounts. The pool is sorted by name and the saved
     * CURRENT_ACCOUNT id is searched in it. The fallback id comes from the first sorted account,
     * so the list must be non-empty or CollectionsKt.first throws NoSuchElementException. Example:
     * accounts "B" (id 7) and "A" (id 3) give "A" for a saved id of 9, and "B" for a saved id of
     * 7.
     */
    private final Account findDefaultAccount() {
        List account;
        switch (AppSettings.INSTANCE.getAppTypePrevious()) {
            case INVESTING_APP:
            case TRADING_APP:
                account = ServerApi.Instance.getExecutor().getAccountCache().getAccounts();
                break;
            case TRADING_PORTFOLIO_APP:
            case INVESTING_PORTFOLIO_APP:
                account = ServerApi.Instance.getExecutor().getAccountCache().getPortfolioAccounts();
                break;
            default:
                account = CollectionsKt.emptyList();
                break;
        }

        List accounts = CollectionsKt.sortedWith(account, (Comparator) new AccountNameComparator());

        int defaultAccountId = ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.CURRENT_ACCOUNT.getKey(), ((Account) CollectionsKt.first(accounts)).getId())).intValue();

        // The saved account may no longer exist; fall back to the first one by name
        Account matchingAccount = null;
        Iterator iterator = accounts.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object item = iterator.next();
            if (((Account) item).getId() == defaultAccountId) {
                matchingAccount = (Account) item;
                break;
            }
        }
        return matchingAccount != null ? matchingAccount : (Account) CollectionsKt.first(accounts);
    }

    /**
     * Groups are keyed by asset id. The fallback here is the first value in the map's own
     * iteration order, not the name-sorted first that setCurrentAccount picks. That same group is
     * returned when the saved asset id is not among the current account's groups.
     */
    private final AssetAccountGroup findDefaultAssetGroup() {
        HashMap map = getCurrentAccount().getAssetAccountGroups();

        Collection values = getCurrentAccount().getAssetAccountGroups().values();
        Object firstGroup = CollectionsKt.first(values);
        String key = PreferenceKey.CURRENT_ASSET.getKey();

        Object assetId = SettingsStorage.INSTANCE.get(key, ((AssetAccountGroup) firstGroup).getAssetId());
        AssetAccountGroup group = (AssetAccountGroup) map.get(assetId);
        if (group == null) {
            group = CollectionsKt.first(getCurrentAccount().getAssetAccountGroups().values());
        }
        return group;
    }

    public final boolean getLinkAccount() {
        return this.linkAccount;
    }

    /**
     * Looks the stored account's id up in the cache on every call. If the cache no longer holds
     * it, findDefaultAccount picks a replacement and keeps it in the field, but the new id is not
     * written to storage and no event is posted.
     */
    public final Account getCurrentAccount() {
        Account account = ServerApi.Instance.getExecutor().getAccountCache().getAccount(this.currentAccount.getId());
        return account != null ? account : (this.currentAccount = findDefaultAccount());
    }

    /**
     * Same pattern one level down: the group is found by asset id inside the freshly resolved
     * account, and a missing id falls back to findDefaultAssetGroup, again without saving or
     * posting.
     */
    public final AssetAccountGroup getCurrentAssetGroup() {
        AssetAccountGroup group = getCurrentAccount().getAssetAccountGroups().get(this.currentAssetGroup.getAssetId());
        return group != null ? group : (this.currentAssetGroup = findDefaultAssetGroup());
    }

    public final void setCurrentAccount(Account value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // An equal account is ignored, so re-selecting the current account neither rewrites
        // storage nor resets the asset group.
        if (!Intrinsics.areEqual(value, this.currentAccount)) {
            this.currentAccount = value;
            SettingsStorage.INSTANCE.put(PreferenceKey.CURRENT_ACCOUNT.getKey(), this.currentAccount.getId());
            Collection values = this.currentAccount.getAssetAccountGroups().values();
            Intrinsics.checkNotNullExpressionValue(values, "field.assetAccountGroups.values");
            // The event is posted only by setCurrentAssetGroup, and only when the chosen group
            // differs from the current one. Switching to an account whose first group equals the
            // current group therefore posts nothing.
            setCurrentAssetGroup(
                    (AssetAccountGroup) CollectionsKt.first(CollectionsKt.sortedWith(values, new AssetGroupNameComparator())));
        }
    }

    public final void setCurrentAssetGroup(AssetAccountGroup value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (!Intrinsics.areEqual(value, this.currentAssetGroup)) {
            this.currentAssetGroup = value;
            SettingsStorage.INSTANCE.put(PreferenceKey.CURRENT_ASSET.getKey(), this.currentAssetGroup.getAssetId());
            EventBus.INSTANCE.post(new AccountChangedEvent(getCurrentAccount()));
        }
    }

    /** The account the screens work with (getCurrentAccount). */
    public final Account getActiveAccount() {
        return getCurrentAccount();
    }

    public final Account getSelectedAccount() {
        return getCurrentAccount();
    }

    /** The account a new order defaults to: the current one. */
    public final Account getDefaultAccount() {
        return getCurrentAccount();
    }

    public final void setSelectedAccount(Account value) {
        setCurrentAccount(value);
    }

    public final AssetAccountGroup getSelectedAssetGroup() {
        return getCurrentAssetGroup();
    }

    /** Only an asset group of the account is chosen (withdrawal's asset choice). */
    public final void setSelectedAssetGroup(com.lorrerel.profinanceapi.model.entities.AssetAccount value) {
        // The argument must be an AssetAccountGroup at runtime; any other AssetAccount makes this
        // cast throw ClassCastException.
        setCurrentAssetGroup((AssetAccountGroup) value);
    }

    /** With linked accounts every screen shows the current account alone: the others' items are hidden. */
    public final boolean isHideInactive() {
        return getLinkAccount();
    }

    /**
     * Unlike the account setters there is no equality check: every call writes the flag and posts
     * an AccountChangedEvent.
     */
    public final void setLinkAccount(boolean value) {
        this.linkAccount = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.IS_LINK_ACCOUNT.getKey(), value);
        EventBus.INSTANCE.post(new AccountChangedEvent(getCurrentAccount()));
    }

    // Orders asset groups by asset name; groups without an asset come first
    public static final class AssetGroupNameComparator<T> implements Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            AssetType asset = ((AssetAccountGroup) o).getAsset();
            Comparable name = (Comparable) (asset != null ? asset.getName() : null);
            AssetType otherAsset = ((AssetAccountGroup) o1).getAsset();
            return ComparisonsKt.compareValues(name, (Comparable) (otherAsset != null ? otherAsset.getName() : null));
        }
    }

    /**
     * Uses Kotlin's compareValues, so an account with a null name sorts before named ones; this
     * order decides the default account.
     */
    public static final class AccountNameComparator<T> implements Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            return ComparisonsKt.compareValues((Comparable) ((Account) o).getName(), (Comparable) ((Account) o1).getName());
        }
    }
}
