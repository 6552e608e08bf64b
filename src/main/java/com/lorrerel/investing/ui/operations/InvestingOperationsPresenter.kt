/*
 * Loads an account statement report for a chosen calendar period and shows its operations in a
 * view. subscribeToEvents registers the event bus handlers first and only then calls loadReport,
 * so the reply cannot arrive before anyone is listening. loadReport clears the list, shows loading
 * and sends a request tagged with a fresh requestId. The answer comes back as a report event; when
 * its id matches, the rows are filtered on the IO dispatcher, stored on the main thread and pushed
 * through updateView. Choosing another period or an account change starts a new load, and
 * disposeSubscriptions drops all handlers.
 */
package com.lorrerel.investing.ui.operations

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.symbolinfo.AccountStatementMapper
import com.lorrerel.investing.dialogs.InvestingDialogs as DialogManager
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.protocol.reports.ReportRecord
import com.lorrerel.profinanceapi.b.format.CashMovementType
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.ReportUpdate as ReportEvent
import com.lorrerel.profinanceapi.trading.AccountStatement
import com.lorrerel.profinanceapi.utils.DateFormatter
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.extension.replaceAllItems
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class InvestingOperationsPresenter(
    private val router: InvestingRouter,
    private val accountStatementInfoMaker: AccountStatementMapper
) : BasePresenter<InvestingOperationsView>() {

    /**
     * Id of the latest report request; any report event carrying another id is ignored, so replies
     * to superseded requests never reach the list.
     */
    private var requestId = 0
    private val operations = mutableListOf<AccountStatement>()
    private var selectedPeriod = CalendarPeriod.TODAY
    /**
     * Periods offered by the chooser, in the order they are listed.
     */
    private var periods = mutableListOf(CalendarPeriod.TODAY, CalendarPeriod.LAST_WEEK, CalendarPeriod.LAST_1M, CalendarPeriod.LAST_3M, CalendarPeriod.LAST_6M)
    private val disposables = CompositeDisposable()
    private val processedIds = mutableSetOf<Long>()

    override fun attachView(view: InvestingOperationsView) {
        super.attachView(view)
        view.setPeriod(selectedPeriod.toString())
    }

    /**
     * Called from the chooser: stores the period, updates the shown title and reloads, which also
     * issues a new requestId.
     */
    private fun selectPeriod(period: CalendarPeriod) {
        selectedPeriod = period
        view?.setPeriod(period.toString())
        loadReport()
    }

    private fun requestReport(period: CalendarPeriod, reportId: Long, statementOptions: Int) {
        // The id is stored before the request is sent, so the reply can be matched against it in
        // the report handler.
        this.requestId = SequenceCounter.getCounter().incrementAndGet()
        val timeZone = ServerApi.Instance.connectionManager.timeZone
        // Both bounds are formatted in the connection's server time zone.
        val from = DateFormatter.format(period.startDate, "dd.MM.yyyy HH:mm:ss", timeZone)
        val to = DateFormatter.format(period.endDate, "dd.MM.yyyy HH:mm:ss", timeZone)
        ServerApi.Instance.executor.trading.requestReport(from, to, reportId, requestId, statementOptions, "", "-1", null, null)
    }

    fun openOperation(item: AccountStatement) {
        router.showAccountStatement(item)
    }

    fun showPeriodChooser() {
        // The dialog preselects the current period and hands the picked value to selectPeriod.
        DialogManager.createChoiceItem<CalendarPeriod> {
            itemDefault { selectedPeriod }
            itemsTitle { periods.map { it.toString() } }
            itemsValue { periods.toList() }
            setOnSelect { selectPeriod(it) }
        }
    }

    fun disposeSubscriptions() {
        disposables.clear()
    }

    fun subscribeToEvents() {
        // Debounced by 500 ms so a burst of alert removals re-renders the current list only once.
        disposables.add(EventBus.observe(AlertRemoveEvent::class.java).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            view?.setOperations(operations)
        })

        disposables.add(EventBus.observe(AccountChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            loadReport()
        })

        disposables.add(EventBus.observe(ReportEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val report = it.report
            // only the report answering the latest request is applied
            if (report.requestId.toInt() == requestId) {
                // Preparation runs off the main thread; the id is checked again once the result is
                // back on Main.
                launch {
                    val prepared = prepareOperations(report)
                    withContext(Dispatchers.Main) {
                        // a period picked meanwhile asked for another report: this one's rows are not shown
                        if (report.requestId.toInt() == requestId) {
                            operations.replaceAllItems(prepared)
                            updateView()
                        }
                    }
                }
            }
        })

        loadReport()
    }

    private suspend fun prepareOperations(report: ReportRecord): List<AccountStatement> =
        withContext(Dispatchers.IO) {
            val statements = ServerApi.Instance.executor.trading.accountStatements(report)

            // Keeps statements of the current account whose type is not NONE, newest openDate first.
            val filteredOperations = statements.filter { it.accountType?.id == AppSettings.account.id }.filter { it.type != CashMovementType.NONE }.sortedByDescending { it.openDate }

            // For statements without a linkedSecurity, the instrument for linkedId is requested
            // unless that id is already in processedIds.
            for (operation in filteredOperations) {
                if (operation.linkedSecurity == null) {
                    val processed = processedIds.contains(operation.linkedId)
                    if (!processed) {
                        ServerApi.Instance.executor.instrumentManager.requestInstruments(operation.linkedId, null, null, null)
                    }
                }
            }
            filteredOperations
        }

    /**
     * The list and view are cleared first so rows from the previous period or account are not
     * shown while the new report loads. The view then stays in the loading state until a matching
     * report event reaches updateView.
     */
    private fun loadReport() = launch(Dispatchers.Main) {
        operations.clear()
        view?.setOperations(operations)

        requestReport(selectedPeriod, 176L, 4)
        view?.setEmpty(false)
        view?.setLoading(true)
    }

    /**
     * Ends loading and sets the empty flag from the list size; the list is passed in both
     * branches, so the view also drops any stale rows when nothing was found.
     */
    private fun updateView() {
        view?.setLoading(false)
        if (operations.isNotEmpty()) {
            view?.setEmpty(false)
            view?.setOperations(operations)
        } else {
            view?.setEmpty(true)
            view?.setOperations(operations)
        }
    }
}
