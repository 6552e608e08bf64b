package com.lorrerel.view.main.portfolioreturn

import com.lorrerel.core.cells.PortfolioReturnRow
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.utils.enums.SortDirection
import com.lorrerel.core.portfolio.metrics.PortfolioReturnsPresenter as PortfolioReturnsFields

/**
 * The portfolio returns screen's presenter: the portfolio's return rows (date and return, built
 * by the core PortfolioReturnsPresenter), sorted by the chosen column, and the row picked to show
 * above the list. No server request of the app delivers return snapshots, so the list stays empty
 * and the screen shows its placeholder.
 */
class PortfolioReturnsPresenter(private val returnsFields: PortfolioReturnsFields) :
    BasePresenter<PortfolioReturnsView>() {

    private val rows = mutableListOf<PortfolioReturnRow>()
    private var sortColumn = 0
    private var sortDirection = SortDirection.SORT_DIRECTION_DOWN

    fun getRows(): List<PortfolioReturnRow> = rows

    fun onViewCreated() {
        view?.setColumnTitles(returnsFields.mainTitles)
        view?.setSortIndicator(sortDirection, sortColumn)
        view?.hideCurrentListItem()
        view?.showChartFragment()
        refresh()
    }

    fun onResume() = refresh()

    fun onPause() {
        view?.setProgressVisible(false)
    }

    /** A click on the sorted column turns its direction; another column starts sorted down. */
    fun sortByColumn(column: Int) {
        sortDirection = sortDirection.getNewSortDirection(sortColumn, column)
        sortColumn = column
        view?.setSortIndicator(sortDirection, sortColumn)
        refresh()
    }

    fun selectRow(row: PortfolioReturnRow, showDetails: Boolean) {
        view?.setCurrentListItem(row.firstRow.value ?: "", row.secondRow.value ?: "")
        if (showDetails) view?.showChartFragment()
    }

    fun closeCurrentItem() {
        view?.hideCurrentListItem()
    }

    private fun refresh() {
        val sorted = rows.sortedWith(returnsFields.getMainComparator(sortColumn, sortDirection))
        rows.clear()
        rows.addAll(sorted)
        view?.setProgressVisible(false)
        view?.setPlaceholderVisible(rows.isEmpty())
        view?.refreshList()
    }
}
