/*
 * The fragment reads the selected asset once, when its view is created, and subscribes to nothing,
 * so it shows the selection as it was at that moment. With no asset, only the placeholder shows.
 * Otherwise the title and detail lines are built from the presenter's preparePerformanceFields, in
 * the same format as the expanded rows of PerformanceAdapter.
 */
package com.lorrerel.view.main.portfolio.performance.chart

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.mvp.BaseMvpActivity
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.Placeholder
import com.lorrerel.view.main.portfolio.performance.PositionsPresenter

/**
 * The detail pane of the portfolio performance screen (MainNavigator.showPortfolioPerformanceChart):
 * the figures of the asset selected there (PortfolioAssetPresenter's detail rows), read from the
 * screen's presenter, which the activity scope shares.
 */
class PortfolioPerformanceChartFragment : Fragment(R.layout.fragment_portfolio_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `as` cast throws ClassCastException if the host activity is not a BaseMvpActivity.
        val presenter = (activity as BaseMvpActivity<*, *>).scope.get<PositionsPresenter>()
        val asset = presenter.selectedAsset
        val rows = ViewCompat.requireViewById<LinearLayout>(view, R.id.rowsContainer)
        ViewCompat.requireViewById<Placeholder>(view, R.id.placeholder).apply {
            // The placeholder is visible exactly when no asset is selected.
            isVisible = asset == null
            setText(ResourceStrings.instance.getString(R.string.portfolio_manager_placeholder))
        }
        // With no asset, the title and detail rows are left as the layout has them.
        if (asset == null) return
        val summary = presenter.preparePerformanceFields.buildSummaryRow(asset)
        // The title is the first summary field's value, or empty when that value is null.
        ViewCompat.requireViewById<TextView>(view, R.id.txtTitle).text = summary.firstRow.value ?: ""
        presenter.preparePerformanceFields.buildDetailRows(asset).forEach { field ->
            rows.addView(TextView(view.context).apply {
                // The label and value are joined by a space, with nulls shown as empty: a null
                // label and the value "5%" give " 5%".
                text = "${field.label ?: ""} ${field.value ?: ""}"
                setTextColor(field.valueColor)
            })
        }
    }

    companion object {
        fun newInstance() = PortfolioPerformanceChartFragment()
    }
}
