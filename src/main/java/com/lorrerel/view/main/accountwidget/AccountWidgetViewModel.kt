/*
 * Exposes account-widget state to the UI as LiveData and turns widget clicks into navigation or a
 * menu choice dialog. Each flag starts from the ServerApi cache when the ViewModel is built. After
 * that, it changes only when subscribeToEvents has registered event-bus handlers and the matching
 * event arrives. The summary row shown in the widget depends on accountType, which is resolved
 * from account settings and resources. That row is rebuilt through the AccountSummaryBuilder on
 * app and account-change events. onDisposeClicked clears all subscriptions.
 */
package com.lorrerel.view.main.accountwidget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.menu.items.MenuEntry
import com.lorrerel.core.symbolinfo.AccountSummaryBuilder
import com.lorrerel.core.symbolinfo.AccountSummaryType
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.models.messages.EmptyLinksEvent
import com.lorrerel.profinanceapi.model.event.LinkUpdateEvent
import com.lorrerel.profinanceapi.models.messages.InstrumentRemovedEvent
import com.lorrerel.profinanceapi.domain.events.InstrumentListEvent as InstrumentsChangedEvent
import com.lorrerel.profinanceapi.core.events.NewsCountChangedEvent
import com.lorrerel.profinanceapi.core.events.PositionChangedEvent
import com.lorrerel.profinanceapi.b.format.MenuSection
import com.lorrerel.utils.extension.asWeakReference
import com.lorrerel.utils.extension.elementOrNull
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.dialogs.PopupDialog
import com.lorrerel.view.main.MainNavigator
import com.lorrerel.view.main.account.AccountDetailsFields
import com.lorrerel.view.main.menu.MainMenu
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class AccountWidgetViewModel(
    private val router: MainNavigator,
    private val accountDetailsFields: AccountDetailsFields,
    private val menuPresenter: MainMenu,
    private val accountInfoMaker: AccountSummaryBuilder,
) : ViewModel() {
    /**
     * Weak reference to the last choice dialog opened by onAccountClicked. Link events use it to
     * dismiss that dialog; if the dialog has already been collected, get() returns null and no
     * dismissal happens.
     */
    private var choiceItem: WeakReference<PopupDialog>? = null
    /**
     * Resolved once at construction and again only on AccountChangedEvent. updateWidgetData always
     * builds its row for the value held here.
     */
    private var accountType = resolveWidgetType()
    /**
     * Holds every event-bus subscription made by subscribeToEvents. clear() disposes them but
     * leaves the container usable, so subscribeToEvents can be called again afterwards.
     */
    private val compositeDisposable = CompositeDisposable()

    private val _enabled = MutableLiveData(true)
    val enabled: LiveData<Boolean>
        get() = _enabled

    /**
     * This and the following flags start as snapshots of the API cache, and a missing account
     * gives false. Each one changes only when a handler in subscribeToEvents rewrites it.
     */
    private val _available = MutableLiveData(ServerApi.Instance.executor.cache.account?.settings?.isAccountAvailable ?: false)
    val available: LiveData<Boolean>
        get() = _available

    private val _margin = MutableLiveData(ServerApi.Instance.executor.cache.account?.settings?.isMarginEnabled ?: false)
    val margin: LiveData<Boolean>
        get() = _margin

    /**
     * Recomputed after an InstrumentsChangedEvent, once the menu has been refreshed.
     */
    private val _menuItemsAvailable = MutableLiveData(menuPresenter.investingItems.isNotEmpty())
    val menuItemsAvailable: LiveData<Boolean>
        get() = _menuItemsAvailable

    private val _cash = MutableLiveData(ServerApi.Instance.executor.cache.account?.settings?.isVideoAllowed ?: false)
    val cash: LiveData<Boolean>
        get() = _cash

    private val _positionCount = MutableLiveData(ServerApi.Instance.executor.cache.positions.size)
    val positionCount: LiveData<Int>
        get() = _positionCount

    private val _orderCount = MutableLiveData(ServerApi.Instance.executor.cache.orders.size)
    val orderCount: LiveData<Int>
        get() = _orderCount

    private val _hasOpenTrades = MutableLiveData(ServerApi.Instance.executor.trades.items.any { it.isOpen })
    val hasOpenTrades: LiveData<Boolean>
        get() = _hasOpenTrades

    /**
     * Stays null until the first AppEvent or AccountChangedEvent triggers updateWidgetData.
     */
    private val _widgetData = MutableLiveData<InfoRow?>(null)
    val widgetData: LiveData<InfoRow?>
        get() = _widgetData

    init {
        // Disabled only when an account is known and its access is restricted
        _enabled.value = ServerApi.Instance.executor.accounts.items.elementOrNull()?.settings?.isRestrictedAccess != true
    }

    fun closeClicked() {
        router.showAccountDetails()
    }

    fun onOtherClicked() {
        router.showIdeas()
    }

    fun onNewOrderClicked() {
        router.showNotifications(null)
    }

    fun onTransferClicked() {
        router.showYoutubeList()
    }

    fun onDisposeClicked() {
        compositeDisposable.clear()
    }

    /**
     * Titles, items and disabled items all come from the same investingItems snapshot taken here,
     * so the three lists stay consistent with each other.
     */
    fun onAccountClicked() {
        val items = menuPresenter.investingItems
        choiceItem = DialogManager.instance.createChoiceItem<MenuEntry> {
            setTitles { items.map { it.label } }
            setItems { items }
            setDisabledItems { items.filter { it.isDisabled } }
            onItemSelected { value ->
                menuPresenter.onMenuItemClick(value)
            }
        }.asWeakReference()
    }

    /**
     * Restricted access forces ACC_BALANCE. Otherwise the type named in the resource string is
     * used, then the first summary type found among the account detail rows, then
     * PROJECTED_BALANCE. Example: an unrestricted account whose resource name matches no type and
     * whose first row carries no AccountSummaryType ends at PROJECTED_BALANCE.
     */
    private fun resolveWidgetType()  = if (AppSettings.INSTANCE.accountSettings.currentAccount.settings.isRestrictedAccess) {
        AccountSummaryType.ACC_BALANCE
    } else {
        AccountSummaryType.Companion.findByName(ResourceStrings.instance.getString(R.string.default_account_widget_info_data))
            ?: resolveFallbackWidgetType()
            ?: AccountSummaryType.PROJECTED_BALANCE
    }

    /**
     * Rows are gathered group by group in the map's iteration order, and each key is expanded
     * through buildRows for the current account and asset group. Only the very first row counts.
     * The result is null when there are no rows or when that row's data is not an
     * AccountSummaryType.
     */
    private fun resolveFallbackWidgetType(): AccountSummaryType? {
        val acc = AppSettings.INSTANCE.accountSettings.currentAccount
        val acc2 = AppSettings.INSTANCE.accountSettings.currentAssetGroup
        val orderedData = buildList {
            // Grouped accounts read generalFieldsByGroup, and all others read
            // alternativeFieldsByGroup.
            val map = if (acc.settings.isGrouped) accountDetailsFields.generalFieldsByGroup else accountDetailsFields.alternativeFieldsByGroup
            for ((_, keys) in map) {
                addAll(
                    keys.flatMap {
                        accountInfoMaker.buildRows(it, acc, acc2)
                    }
                )
            }
        }

        // The found type's name is passed back through findByName, so the result is whatever
        // findByName returns for that name.
        return (orderedData.firstOrNull()?.data as? AccountSummaryType)?.name?.let { AccountSummaryType.Companion.findByName(it) }
    }

    /**
     * Runs on viewModelScope's main dispatcher, where LiveData.value may be set. The cash flag and
     * the open-trades flag are refreshed together.
     */
    private fun updateVideoButton() = viewModelScope.launch {
        _cash.value = ServerApi.Instance.executor.cache.account?.settings?.isVideoAllowed ?: false
        _hasOpenTrades.value = ServerApi.Instance.executor.trades.items.any { it.isOpen }
    }

    /**
     * Takes the first row built for accountType. When there is none, it falls back to a row
     * pairing the type's label with the no-value string, so after the first update the widget
     * holds a non-null value.
     */
    private fun updateWidgetData() = viewModelScope.launch {
        _widgetData.value =
            accountInfoMaker.buildRows(accountType, AppSettings.INSTANCE.accountSettings.currentAccount, AppSettings.INSTANCE.accountSettings.currentAssetGroup)
                .firstOrNull() as InfoRow?
                ?: InfoRow(ResourceStrings.instance.getString(accountType.strResId), ResourceStrings.instance.getString(R.string.no_value_one))
    }

    /**
     * observeOn moves every handler to the Android main thread, because LiveData.value must be set
     * there. Calling this twice without clearing registers each handler twice.
     */
    fun subscribeToEvents() {
        compositeDisposable.add(EventBus.listen(EmptyLinksEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateVideoButton()
        })
        compositeDisposable.add(EventBus.listen(InstrumentRemovedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateVideoButton()
            // Only a link in the ACCOUNT section closes the choice dialog; links in other sections
            // only refresh the flags.
            if (it.link.section == MenuSection.ACCOUNT) {
                choiceItem?.get()?.dismiss()
            }
        })

        // The order count is re-read from the cache here, and no other handler updates it.
        compositeDisposable.add(EventBus.listen(NewsCountChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            _orderCount.value = ServerApi.Instance.executor.cache.orders.size
        })
        compositeDisposable.add(EventBus.listen(LinkUpdateEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateVideoButton()
            if (it.link.section == MenuSection.ACCOUNT) {
                choiceItem?.get()?.dismiss()
            }
        })
        compositeDisposable.add(EventBus.listen(InstrumentsChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The menu is refreshed before investingItems is read, so the availability flag
            // reflects the refreshed items.
            menuPresenter.refreshAll()
            _menuItemsAvailable.value = menuPresenter.investingItems.isNotEmpty()
        })
        compositeDisposable.add(EventBus.listen(AppEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateVideoButton()
            updateWidgetData()
        })
        compositeDisposable.add(EventBus.listen(PositionChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            _positionCount.value = ServerApi.Instance.executor.cache.positions.size
        })
        compositeDisposable.add(EventBus.listen(AccountChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // accountType is reassigned before updateWidgetData, so the rebuilt row uses the newly
            // resolved type.
            accountType = resolveWidgetType()
            updateWidgetData()
        })
    }
}
