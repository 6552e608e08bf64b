/*
 * A bottom-sheet ticket built in code. onCreateView stacks the title, header, info and total
 * lines, then a rows container and the reject line. onViewCreated makes the presenter with the
 * formatter taken from Koin, attaches this view and starts it with the order. The presenter then
 * fills the texts through the setters and the rows through updateItems. The order lives only in a
 * field that newInstance sets, so a recreated fragment has none and closes itself.
 */
package com.lorrerel.investing.ui.marketOperation.tickets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrerel.core.items.ViewObject
import com.lorrerel.core.symbolinfo.MarketOperationFormatter
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import org.koin.core.context.GlobalContext

/**
 * The ticket of a market operation: what was placed, filled or refused, the order's rows (quantity,
 * price, leverage) and, for a refusal, its reason.
 */
class MarketOperationTicketFragment : BottomSheetDialogFragment(), OrderTicketView {

    companion object {
        /** Null for an order that gets no ticket (see canBeCancelled). */
        fun newInstance(operation: Order): MarketOperationTicketFragment? =
            if (InvestingMarketOperationTicketPresenter.canBeCancelled(operation)) {
                // The order goes into a plain field, not the arguments bundle, so it is lost when
                // the system recreates the fragment; onViewCreated handles that case.
                MarketOperationTicketFragment().also { it.operation = operation }
            } else null
    }

    private var operation: Order? = null
    private var presenter: InvestingMarketOperationTicketPresenter? = null
    private lateinit var title: TextView
    private lateinit var header: TextView
    private lateinit var info: TextView
    private lateinit var total: TextView
    private lateinit var rows: LinearLayout
    private lateinit var reject: TextView

    /**
     * Throws while the fragment is not attached.
     */
    override val context2: Context get() = requireContext()

    override val activity2: FragmentActivity get() = requireActivity()

    override fun showTitle(title: String) = setTitle(title)

    /**
     * The resource id is resolved to its string, then takes the same path as the String overload.
     */
    override fun setTitle(titleRes: Int) = setTitle(getString(titleRes))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Each call appends a new TextView, so the order of the calls below fixes the order on
        // screen.
        fun text() = TextView(requireContext()).also { layout.addView(it) }
        title = text()
        header = text()
        info = text()
        total = text()
        rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(rows)
        reject = text()
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val order = operation
        if (order == null) {
            // A ticket restored without its order has nothing to show.
            dismissAllowingStateLoss()
            return
        }
        // A new presenter is made for each view and detached in onDestroyView.
        val ticketPresenter = InvestingMarketOperationTicketPresenter(requireContext(), GlobalContext.get().get<MarketOperationFormatter>())
        presenter = ticketPresenter
        ticketPresenter.attachView(this)
        ticketPresenter.onCreate(order)
    }

    override fun onDestroyView() {
        // Detached before the views go, so the presenter stops writing into them.
        presenter?.detachView()
        super.onDestroyView()
    }

    /**
     * Only the rows are rebuilt; the title, header, info and reject texts keep their values.
     */
    override fun refresh() {
        updateItems()
    }

    override fun setTitle(title: String) {
        this.title.text = title
    }

    override fun setSymbol(symbol: SymbolInfo) {
    }

    override fun setHeader(header: String) {
        this.header.text = header
    }

    override fun setInfo(info: String, total: String) {
        this.info.text = info
        this.total.text = total
    }

    override fun setRejectInfo(info: String?) {
        // A null reason clears the line.
        reject.text = info ?: ""
    }

    override fun updateItems() {
        // Cleared first so that repeated calls do not pile up rows.
        rows.removeAllViews()
        presenter?.getItems()?.forEach { item ->
            val field = (item as? ViewObject.KeyItemObject)?.keyItem?.invoke() ?: return@forEach
            rows.addView(TextView(requireContext()).apply { text = "${field.key}: ${field.value}" })
        }
    }
}
