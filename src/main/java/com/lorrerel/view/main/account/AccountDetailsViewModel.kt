/*
 * Builds the data for an account details screen from the account and asset currently stored in
 * SettingManager.accountSettings. It publishes four LiveData values: a sorted account list, a
 * sorted asset list, an optional summary card and a flat list of section headers and rows. The
 * selection methods write the new choice into SettingManager and then rebuild only the lists that
 * depend on it. The two event-bus subscriptions rebuild the card and the rows. The collapsed state
 * of each section lives on the AccountSection objects themselves, so toggleGroup and buildItems
 * share it.
 */
package com.lorrerel.view.main.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.app.settings.SettingManager
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.symbolinfo.AccountSection
import com.lorrerel.core.symbolinfo.AccountSummaryBuilder
import com.lorrerel.core.symbolinfo.AccountSummaryType
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.AccountAsset
import com.lorrerel.profinanceapi.utils.CurrencyFormatter
import com.lorrerel.utils.extension.formatGrouped
import com.lorrerel.utils.extension.formatNumber
import com.lorrerel.utils.extension.getNumberColor
import com.lorrerel.velocity.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountDetailsViewModel(private val context: Context,
                              private val accountDetailsFields: AccountDetailsFields,
                              private val accountInfoMaker: AccountSummaryBuilder) : ViewModel() {
    /**
     * Holds both event-bus subscriptions; calling subscribeToEvents twice without clearing first
     * adds a second pair of handlers, so every event then triggers two rebuilds.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Each LiveData starts with an empty list or null, so observers get a value before refresh has
     * run.
     */
    private val itemsMutable = MutableLiveData<List<AccountListItem>>(emptyList())
    val items: LiveData<List<AccountListItem>> = itemsMutable

    private val accountsMutable = MutableLiveData<List<AccountItem>>(emptyList())
    val accounts: LiveData<List<AccountItem>> = accountsMutable

    private val assetsMutable = MutableLiveData<List<AssetItem>>(emptyList())
    val assets: LiveData<List<AssetItem>> = assetsMutable

    private val cardInfoMutable = MutableLiveData<AccountCardInfo?>(null)
    val cardInfo: LiveData<AccountCardInfo?> = cardInfoMutable

    /**
     * Проверяет, что в общих полях AccountDetailsFields есть все AccountSummaryType,
     * нужные для карточки счёта
     */
    private val summaryFieldsPresent by lazy {
        // Runs once, on first access, and the result is kept for the life of the view model;
        // fields from every group are merged into one set before checking.
        val allTypes = accountDetailsFields.generalFieldsByGroup.values.flatten().toSet()
        allTypes.contains(AccountSummaryType.PROJECTED_BALANCE)
                && allTypes.contains(AccountSummaryType.AVAILABLE_FUNDS)
                && allTypes.contains(AccountSummaryType.OPEN_NET_P_L)
    }

    private fun computeSummaryFieldsPresent(): Boolean = summaryFieldsPresent

    /**
     * Both handlers switch to the Android main thread before rebuilding, because they set LiveData
     * values directly.
     */
    fun subscribeToEvents() {
        disposables.add(EventBus.observe(AppEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    updateAccountCardInfo()
                    updateItemsList()
                })

        disposables.add(EventBus.observe(AccountChangedEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    updateAccountCardInfo()
                    updateItemsList()
                })
    }

    /**
     * Marks the account whose id matches the stored account as selected. Only that account can be
     * flagged as hidden; for example, with valuesHidden true, only the selected account gets the
     * hidden flag.
     */
    private fun updateAccounts() = viewModelScope.launch {
        accountsMutable.value = ServerApi.Instance.executor.cache.accounts.values
                .sortedBy { it.name }
                .map {
                    AccountItem(it,
                            it.id == SettingManager.accountSettings.account.id,
                            it.id == SettingManager.accountSettings.account.id && SettingManager.accountSettings.valuesHidden)
                }
    }

    /**
     * Asset groups without assetInfo are left out. The selected flag comes from an equality check
     * against the stored asset.
     */
    private fun updateAccountAssets() = viewModelScope.launch {
        assetsMutable.value = SettingManager.accountSettings.account.assetAccountGroups.values
                .filter { it.assetInfo != null }
                .sortedBy { it.assetInfo?.name }
                .map { AssetItem(it, it == SettingManager.accountSettings.asset) }
    }

    /**
     * The card is null unless all three summary fields are configured and the stored account is
     * not view-only.
     */
    private fun updateAccountCardInfo() = viewModelScope.launch {
        val isStaffServer = SettingManager.accountSettings.account.isViewOnly

        cardInfoMutable.value = if (computeSummaryFieldsPresent() && !isStaffServer) {
            val precision = SettingManager.accountSettings.asset.precision
            val projected = SettingManager.accountSettings.asset.projectedBalance
            val openNetPl = SettingManager.accountSettings.asset.openNetPl
            val availableFunds = SettingManager.accountSettings.asset.availableFunds
            val pnlPercentage = SettingManager.accountSettings.account.pnlPercentage

            // pnlSign stays 0 unless formatNumber invokes the callback, which sets it to the sign
            // that compareTo gives against zero; for example, -1.5 gives a negative value.
            var pnlSign = 0
            val pnlText = pnlPercentage.formatNumber(2) { pnlSign = it.compareTo(0.0) }

            AccountCardInfo(
                    InfoRow().apply {
                        title = ResourceStrings.instance.getString(R.string.projected_balance)
                        value = CurrencyFormatter.format(projected.formatGrouped(precision),
                                SettingManager.accountSettings.asset, DetailLevel.SIMPLE)
                        valueColor = projected.getNumberColor(context)
                    },
                    InfoRow().apply {
                        title = ResourceStrings.instance.getString(R.string.acc_open_net_pl)
                        value = CurrencyFormatter.format(openNetPl.formatGrouped(precision),
                                SettingManager.accountSettings.asset, DetailLevel.SIMPLE)
                        valueColor = openNetPl.getNumberColor(context)
                    },
                    InfoRow().apply {
                        title = ResourceStrings.instance.getString(R.string.acc_available_funds)
                        value = CurrencyFormatter.format(availableFunds.formatGrouped(precision),
                                SettingManager.accountSettings.asset, DetailLevel.SIMPLE)
                        valueColor = availableFunds.getNumberColor(context)
                    },
                    pnlText,
                    pnlSign
            )
        } else {
            null
        }
    }

    /**
     * Builds synchronously and assigns on the main dispatcher.
     */
    private fun updateItemsList() = viewModelScope.launch(Dispatchers.Main) {
        val items = buildItems()
        itemsMutable.value = items
    }

    /**
     * Produces headers and cards in group order, and only the rows of expanded groups are
     * included.
     */
    private fun buildItems(): List<AccountListItem> {
        val account = SettingManager.accountSettings.account
        val asset = SettingManager.accountSettings.asset
        val result = mutableListOf<AccountListItem>()
        val isStaffServer = SettingManager.accountSettings.account.isViewOnly

        // For a view-only account there is exactly one section, ACC_BALANCE, and only the first
        // row built for it is shown. buildRows must return at least one row here, because first()
        // throws on an empty list.
        if (isStaffServer) {
            val accSummary = AccountSummaryType.ACC_BALANCE
            val block = accountInfoMaker.buildRows(accSummary, account, asset).first()

            val accountBalanceItem = AccountListItem.AccountCardItem(block)
            result.add(AccountListItem.GroupHeaderItem(accSummary.group, accSummary.group.isCollapsed))
            if (!accSummary.group.isCollapsed) result.add(accountBalanceItem)

        } else {
            // When the account is not grouped, the rows come from alternativeFieldsByGroup;
            // otherwise they come from generalFieldsByGroup. The per-section logic is the same in
            // both branches.
            if (!account.settings.isGrouped) {
                accountDetailsFields.alternativeFieldsByGroup.forEach { (sectionType, sections) ->
                    val sectionBlocks = sections
                            .flatMap { summaryType -> accountInfoMaker.buildRows(summaryType, account, asset) }
                            .map { AccountListItem.AccountCardItem(it) as AccountListItem }
                            .takeIf { it.isNotEmpty() }

                    // A section whose summary types produce no rows gets no header at all. A
                    // collapsed section keeps its header but adds no rows. For example, types
                    // yielding 2 and 0 rows give a header plus 2 cards, or the header alone if
                    // collapsed.
                    sectionBlocks?.run {
                        result.add(AccountListItem.GroupHeaderItem(sectionType, sectionType.isCollapsed))
                        result.addAll(if (sectionType.isCollapsed) emptyList() else this)
                    }
                }
            } else {
                accountDetailsFields.generalFieldsByGroup.forEach { (sectionType, sections) ->
                    val sectionBlocks = sections
                            .flatMap { summaryType -> accountInfoMaker.buildRows(summaryType, account, asset) }
                            .map { AccountListItem.AccountCardItem(it) as AccountListItem }
                            .takeIf { it.isNotEmpty() }

                    sectionBlocks?.run {
                        result.add(AccountListItem.GroupHeaderItem(sectionType, sectionType.isCollapsed))
                        result.addAll(if (sectionType.isCollapsed) emptyList() else this)
                    }
                }
            }
        }

        return result
    }

    /**
     * Stores the account and then rebuilds the account and asset lists. This method does not
     * itself rebuild the card or the rows.
     */
    fun selectAccount(account: Account) {
        SettingManager.accountSettings.account = account
        updateAccounts()
        updateAccountAssets()
    }

    /**
     * Only the account list shows the hidden flag, so it is the only list rebuilt here.
     */
    fun setValuesHidden(hidden: Boolean){
        SettingManager.accountSettings.valuesHidden = hidden
        updateAccounts()
    }

    /**
     * Rebuilds only the asset list, since the selected flag there depends on the stored asset.
     */
    fun selectAsset(asset: AccountAsset) {
        SettingManager.accountSettings.asset = asset
        updateAccountAssets()
    }

    /**
     * Mutates the shared AccountSection, so the new state persists for later builds until the
     * section is toggled again.
     */
    fun toggleGroup(group: AccountSection) {
        group.isCollapsed = !group.isCollapsed
        updateItemsList()
    }

    /**
     * Rebuilds all four outputs. Each update launches its own coroutine on viewModelScope.
     */
    fun refresh() {
        updateAccounts()
        updateAccountAssets()
        updateAccountCardInfo()
        updateItemsList()
    }

    /**
     * Disposes the current subscriptions but keeps the container usable, so subscribeToEvents can
     * be called again afterwards.
     */
    fun clearSubscriptions() {
        disposables.clear()
    }
}
