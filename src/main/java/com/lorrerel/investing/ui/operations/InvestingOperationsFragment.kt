package com.lorrerel.investing.ui.operations

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.symbolinfo.AccountStatementField
import com.lorrerel.mvp.BaseMvpDialogFragment
import com.lorrerel.profinanceapi.trading.AccountStatement
import com.lorrerel.velocity.R

/**
 * The account's operations of a period, a page of the portfolio, as InvestingOperationsPresenter fills it: the period
 * (a tap chooses another), the operations' type, date and amount, each opening its details; while the report is
 * asked for the page shows its progress, and its placeholder when the period has none.
 */
internal class InvestingOperationsFragment : BaseMvpDialogFragment<InvestingOperationsView, InvestingOperationsPresenter>(R.layout.investing_fragment_operations),
    InvestingOperationsView {

    override val presenter: InvestingOperationsPresenter by lazy { scope.get<InvestingOperationsPresenter>() }

    private val list get() = ViewCompat.requireViewById<RecyclerView>(requireView(), R.id.list)
    private val periodButton get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.btnCalendar)

    private val adapter by lazy {
        OperationsAdapter(requireContext(), AccountStatementField.OPERATION_TYPE, AccountStatementField.DATE_RELATIVE,
            AccountStatementField.AMOUNT) { presenter.openOperation(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list.layoutManager = LinearLayoutManager(requireContext())
        periodButton.setOnClickListener { presenter.showPeriodChooser() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeToEvents()
    }

    override fun onPause() {
        super.onPause()
        presenter.disposeSubscriptions()
    }

    override fun setPeriod(period: String) {
        periodButton.text = period
    }

    override fun setOperations(operations: List<AccountStatement>) {
        adapter.updateItems(list, operations)
    }

    override fun setEmpty(isEmpty: Boolean) {
        ViewCompat.requireViewById<View>(requireView(), R.id.placeholder).isVisible = isEmpty
    }

    override fun setLoading(isLoading: Boolean) {
        ViewCompat.requireViewById<View>(requireView(), R.id.progressLoad).isVisible = isLoading
    }
}
