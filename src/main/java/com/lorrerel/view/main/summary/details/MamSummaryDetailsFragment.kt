package com.lorrerel.view.main.summary.details

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.symbolinfo.AccountStatementField
import com.lorrerel.core.symbolinfo.AccountStatementMapper
import com.lorrerel.profinanceapi.trading.AccountStatement
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.Placeholder
import com.lorrerel.core.colors.MarketColors
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * The details pane of the trading MAM summary (tablet): every field of the statement picked in
 * the list, or the placeholder when none is.
 */
class MamSummaryDetailsFragment : Fragment(R.layout.fragment_portfolio_detail) {

    private var statement: AccountStatement? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = statement
        ViewCompat.requireViewById<Placeholder>(view, R.id.placeholder).apply {
            isVisible = item == null
            setText(ResourceStrings.instance.getString(R.string.no_value_one))
        }
        if (item == null) return
        val mapper: AccountStatementMapper = KoinJavaComponent.get(AccountStatementMapper::class.java, null) { parametersOf(MarketColors(view.context)) }
        val rows = ViewCompat.requireViewById<LinearLayout>(view, R.id.rowsContainer)
        AccountStatementField.values().forEach { field ->
            // the mapper builds no cell for a field the statement lacks (no instrument, no side): that row is left out
            val cell: OrderField = mapper.buildField(field, item) ?: return@forEach
            rows.addView(TextView(view.context).apply {
                text = "${ResourceStrings.instance.getString(field.strResId)} ${cell.value ?: cell.text ?: ""}"
                setTextColor(cell.valueColor)
            })
        }
    }

    companion object {
        /** The statement is held by the fragment itself (statements are not parcelable). */
        fun newInstance(statement: AccountStatement?) = MamSummaryDetailsFragment().apply {
            this.statement = statement
        }
    }
}
