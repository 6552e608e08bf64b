package com.lorrerel.view.main.portfolio.returns.chart

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.Placeholder

/**
 * Stand-in for the detail pane beside the portfolio returns screen. No server request or cache
 * of the app delivers the portfolio's history this screen would draw, so it shows the portfolio
 * placeholder.
 */
class PortfolioReturnsChartFragment : Fragment(R.layout.fragment_portfolio_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<Placeholder>(view, R.id.placeholder).apply {
            visibility = View.VISIBLE
            setText(ResourceStrings.instance.getString(R.string.portfolio_manager_placeholder))
        }
    }

    companion object {
        fun newInstance() = PortfolioReturnsChartFragment()
    }
}
