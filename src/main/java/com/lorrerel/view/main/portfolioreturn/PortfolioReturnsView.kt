/*
 * Declares the calls a presenter makes on the portfolio returns screen: chart, a current row that
 * can be hidden, column titles with a sort marker, placeholder, progress and list refresh.
 */
package com.lorrerel.view.main.portfolioreturn

import com.lorrerel.mvp.MvpView
import com.lorrerel.utils.enums.SortDirection

/** The portfolio returns screen as PortfolioReturnsPresenter drives it. */
interface PortfolioReturnsView : MvpView {

    fun showChartFragment()

    fun hideCurrentListItem()

    fun setPlaceholderVisible(visible: Boolean)

    fun setCurrentListItem(date: String, portfolioReturn: String)

    fun setColumnTitles(titles: List<String>)

    fun setSortIndicator(sortDirection: SortDirection, column: Int)

    fun setProgressVisible(visible: Boolean)

    fun refreshList()
}
