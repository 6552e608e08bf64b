/*
 * Loads account statement rows for a chosen calendar period, plus the current account balance, and
 * exposes both as LiveData for the screen. onResume subscribes to three event-bus streams and then
 * calls loadReport. loadReport empties the list and sends a report request tagged with a fresh
 * requestId. The matching report response refills selectedItems, and publishSortedItems publishes
 * them newest first and ends loading. Account status events add or remove single rows, and account
 * change events reload both report and balance. Each onResume adds new subscriptions, so dispose
 * has to run between resumes to avoid duplicate handlers.
 */
package com.lorrerel.investing.ui.mamSummary

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.ReportUpdate as ReportResponseEvent
import com.lorrerel.profinanceapi.core.events.AccountStatusEvent as RequestSymbolUseCase
import com.lorrerel.profinanceapi.b.format.CashMovementType
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.protocol.reports.ReportRecord
import com.lorrerel.profinanceapi.trading.AccountStatement
import com.lorrerel.profinanceapi.utils.CurrencyFormatter
import com.lorrerel.profinanceapi.utils.DateFormatter
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.utils.enums.CalendarPeriod as ECalendar
import com.lorrerel.utils.extension.formatGrouped
import com.lorrerel.utils.extension.getNumberColor
import com.lorrerel.velocity.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MamSummaryViewModel(private val context: Context): ViewModel() {

    /**
     * Entries that fromString cannot turn into a period are dropped by mapNotNull rather than
     * failing.
     */
    val periods: List<ECalendar> = ResourceStrings.instance.getString(R.string.default_mam_summary_calendar)
        .split('|')
        .mapNotNull { ordinal -> ECalendar.fromString(ordinal) }

    /**
     * updateItems keeps only statements whose type is in this set.
     */
    private val allowedTypes = setOf(
            CashMovementType.DEPOSIT,
            CashMovementType.TRADING,
            CashMovementType.WITHDRAWAL
    )

    private val disposables = CompositeDisposable()

    private val _calendarPeriod = MutableLiveData(ECalendar.TODAY)
    private val itemsData = MutableLiveData<List<AccountStatement>>(emptyList())
    private val pressedItemData = MutableLiveData<AccountStatement?>(null)
    private val balanceData = MutableLiveData<OrderField?>(null)
    private val balanceVisibleData = MutableLiveData(true)
    private val loadingData = MutableLiveData(false)

    /**
     * This is the working set shared by loadReport, updateItems and the status-event handler;
     * observers receive toList copies, so later changes here reach them only on the next publish.
     */
    private val selectedItems = mutableSetOf<AccountStatement>()
    /**
     * It is written on the IO dispatcher in requestReport and read on the main thread by the
     * response subscriber.
     */
    @Volatile
    private var requestId = 0
    /**
     * The mutex serialises requestReport, so two quick loadReport calls cannot interleave
     * assigning requestId and sending their requests.
     */
    private val reportMutex = Mutex()

    val selectedPeriod: LiveData<ECalendar> get() = _calendarPeriod
    val items: LiveData<List<AccountStatement>> get() = itemsData
    val pressedItem: LiveData<AccountStatement?> get() = pressedItemData
    val balance: LiveData<OrderField?> get() = balanceData
    val balanceVisible: LiveData<Boolean> get() = balanceVisibleData
    val loading: LiveData<Boolean> get() = loadingData

    /**
     * TODAY is already the initial value; visibility comes from the stored setting, and the
     * balance is built at once.
     */
    init {
        _calendarPeriod.postValue(ECalendar.TODAY)
        balanceVisibleData.postValue(AppSettings.investingSettings.isAccountInfoVisible)

        updateBalance()
    }

    /**
     * Uses setValue, so this must be called on the main thread; each period change triggers a new
     * request.
     */
    fun selectPeriod(selectedPeriod: ECalendar) {
        _calendarPeriod.value = selectedPeriod
        loadReport()
    }

    fun pressItem(item: AccountStatement) =
        viewModelScope.launch {
            pressedItemData.value = item
        }

    /**
     * For example, a stored true becomes false in both the LiveData and the persisted setting.
     */
    fun toggleBalanceVisible() {
        val setting = AppSettings.getInvestingSettings()
        val newValue = !AppSettings.getInvestingSettings().isAccountInfoVisible

        balanceVisibleData.value = newValue
        setting.isAccountInfoVisible = newValue
    }

    /**
     * Clears, not disposes, the CompositeDisposable: onResume adds to it again.
     */
    fun dispose() = disposables.clear()

    fun onResume() {
        disposables.add(EventBus.observe(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadReport()
                    updateBalance()
                })

        disposables.add(EventBus.observe(RequestSymbolUseCase::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it.payload.apply {
                        // ignoreAccChange is true only when a session is selected and its account
                        // type differs from the event's, so rows change when no session is
                        // selected or the types match.
                        val isSessionSelected = AppSettings.getCurrentSession().isSelected
                        val ignoreAccChange = isSessionSelected
                                && AppSettings.getCurrentSession().isSelected
                                && AppSettings.getCurrentSession().account.accountTypeId != this.accountTypeId

                        if (!isSessionSelected || !ignoreAccChange) {
                            if (this.isRemoval) {
                                // Removal matches on id alone, not on full statement equality.
                                selectedItems.removeIf { it.id == this.id }
                            } else {
                                selectedItems += AccountStatement.fromEvent(this)
                            }
                        }
                    }

                    // The balance and list are republished even when the event was ignored.
                    updateBalance()
                    publishSortedItems()
                })

        // Only the response to the latest report request is applied
        disposables.add(EventBus.observe(ReportResponseEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.report.requestId.toInt() == requestId) {
                        // updateItems reads statements through ServerApi before the sorted list is
                        // published from the same coroutine.
                        viewModelScope.launch {
                            updateItems(event.report)
                            publishSortedItems()
                        }
                    }
                })
        // Requested once listening, so its answer is not lost
        loadReport()
    }

    /**
     * This replaces the whole working set with the filtered statements of the report.
     */
    private fun updateItems(report: ReportRecord) {
        selectedItems.clear()
        val items = ServerApi.Instance.executor.trading.accountStatements(report)
                .filter { allowedTypes.contains(it.type) }
        selectedItems += items

        // For rows with no linked security and a linkedId other than -1, instruments are
        // requested; their results are not applied in this method.
        selectedItems.forEach {
            if (it.linkedSecurity == null && it.linkedId != -1L) {
                ServerApi.Instance.accountService.requestInstruments(it.linkedId)
            }
        }
    }

    /**
     * Each call takes a new value from the shared counter, so responses to earlier requests fail
     * the id check in onResume.
     */
    private fun requestReport(period: ECalendar) {
        requestId = SequenceCounter.getCounter().incrementAndGet()
        loadingData.postValue(true)

        val zoneId = ServerApi.Instance.connectionManager.timeZone
        // Both bounds are formatted in the connection's time zone, so the period follows server
        // time, not device time.
        val startDate = DateFormatter.format(period.getStartDate(), "dd.MM.yyyy HH:mm:ss", zoneId)
        val endDate = DateFormatter.format(period.getEndDate(), "dd.MM.yyyy HH:mm:ss", zoneId)

        // The account number is sent only when a session is selected.
        ServerApi.Instance.executor.trading.requestAccountStatements(startDate, endDate, 188, requestId,5,
                if (AppSettings.getCurrentSession().isSelected) AppSettings.getCurrentSession().account.accountNumber else "", "-1", null, null)
    }

    /**
     * The row shows the balance grouped to the account's decimal places, coloured by
     * getNumberColor.
     */
    private fun updateBalance() =
        viewModelScope.launch {
            val account = AppSettings.getCurrentSession().accountRecord
            val decimals = account.decimalPlaces

            val balance = InfoRow()
            balance.title = ResourceStrings.instance.getString(R.string.acc_balance)
            balance.value = CurrencyFormatter.format(account.balance.formatGrouped(decimals), account, DetailLevel.SIMPLE)
            balance.color = account.balance.getNumberColor(context)

            balanceData.value = balance
        }

    private fun loadReport() =
        viewModelScope.launch {
            // The empty list clears old rows until the new report arrives. It is set on the main thread before the
            // request goes out on the IO dispatcher: posted from there, it could land after that report and empty it.
            selectedItems.clear()
            itemsData.value = selectedItems.toList()
            // Falls back to TODAY if the period LiveData holds null.
            val selectedPeriod = _calendarPeriod.value ?: ECalendar.TODAY
            reportMutex.withLock { withContext(Dispatchers.IO) { requestReport(selectedPeriod) } }
        }

    /**
     * This also ends the loading state set in requestReport.
     */
    private fun publishSortedItems() {
        loadingData.value = false
        itemsData.value = selectedItems.toList().sortedWith(DescendingItemComparator())
    }

    private class DescendingItemComparator : Comparator<AccountStatement> {
        /**
         * Swapping the arguments sorts newest first: dates 20 and 10 give 20 then 10.
         * compareValues ranks null lowest, so rows without an openDate go last.
         */
        override fun compare(a: AccountStatement, b: AccountStatement): Int = compareValues(b.openDate, a.openDate)
    }

}
