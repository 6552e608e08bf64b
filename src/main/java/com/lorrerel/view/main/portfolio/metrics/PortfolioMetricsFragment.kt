/*
 * The fragment's adapter reads presenter.items and presenter.selectedItem at every bind and keeps
 * no copy, so any change in the presenter shows only after refresh(). The placeholder is shown or
 * hidden through setEmptyState. The list, placeholder and add button are set up before
 * presenter.loadInitialState runs, so view calls made during it can find them. Events are
 * subscribed on each resume, and the presenter is disposed when the view is destroyed. The view
 * fields are then nulled, so later view calls do nothing.
 */
package com.lorrerel.view.main.portfolio.metrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.cells.MetricItem
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.Placeholder
import java.lang.ref.WeakReference

/**
 * The portfolio metrics screen (MainNavigator.showPortfolioMetrics): the metrics the user chose,
 * each with its name and values. A tap selects a metric and shows its assets, a long press removes
 * it, the add button opens the metrics lookup. The list is MetricsPresenter's own.
 */
class PortfolioMetricsFragment : BaseMvpLayoutFragment<MetricsView, MetricsPresenter>(R.layout.fragment_portfolio_metrics),
    MetricsView {

    /**
     * Lazy, so the presenter is taken from the scope only on first use.
     */
    override val presenter by lazy { scope.get<MetricsPresenter>() }

    private var list: RecyclerView? = null
    private var placeholder: Placeholder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up before loadInitialState, so a refresh or setEmptyState call made during it
        // reaches a live list.
        list = ViewCompat.requireViewById<RecyclerView>(view, R.id.metricsList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = MetricsAdapter()
        }
        placeholder = ViewCompat.requireViewById<Placeholder>(view, R.id.placeholder).apply {
            setText(ResourceStrings.instance.getString(R.string.portfolio_manager_placeholder))
        }
        ViewCompat.requireViewById<View>(view, R.id.btnAdd).setOnClickListener {
            // The presenter gets only a WeakReference, so it does not keep the fragment alive.
            presenter.setTargetFragment(WeakReference(this))
        }
        super.onViewCreated(view, savedInstanceState)
        presenter.loadInitialState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        presenter.subscribeEvents()
    }

    override fun onDestroyView() {
        // The presenter is disposed before the view fields are cleared.
        presenter.dispose()
        list = null
        placeholder = null
        super.onDestroyView()
    }

    /**
     * The selection mark is worked out at bind time, so every row is redrawn to move it.
     */
    override fun showSelectedItem(item: MetricItem) = refresh()

    override fun setEmptyState(empty: Boolean) {
        placeholder?.isVisible = empty
    }

    override fun refresh() {
        list?.adapter?.notifyDataSetChanged()
    }

    override fun scrollToTop() {
        list?.scrollToPosition(0)
        // The list scrolls to the first row and then rebinds all rows.
        refresh()
    }

    private inner class MetricsAdapter : RecyclerView.Adapter<MetricsAdapter.RowHolder>() {

        /**
         * The count is read from the presenter's list each time, so it matches that list only as
         * of the last notify.
         */
        override fun getItemCount(): Int = presenter.items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.portfolio_performance_row, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = presenter.items[position]
            holder.bind(holder.name, item.nameCell)
            holder.bind(holder.primary, item.primaryValue)
            holder.bind(holder.secondary, item.secondaryValue)
            // A row is selected when it equals the value of presenter.selectedItem; when
            // selectedItem is null, no row is selected.
            holder.itemView.isSelected = presenter.selectedItem?.value == item
            holder.itemView.setOnClickListener { presenter.selectItem(item) }
            holder.itemView.setOnLongClickListener {
                presenter.removeItem(item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }

        inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = ViewCompat.requireViewById(view, R.id.txtField0)
            val primary: TextView = ViewCompat.requireViewById(view, R.id.txtField1)
            val secondary: TextView = ViewCompat.requireViewById(view, R.id.txtField2)

            fun bind(view: TextView, cell: InfoRow?) {
                // The value is shown if present, else the text, else an empty string. With a null
                // cell the colour is not set, so the view keeps the colour from its earlier bind.
                view.text = cell?.value ?: cell?.text ?: ""
                if (cell != null) view.setTextColor(cell.valueColor)
            }
        }
    }

    companion object {
        fun newInstance() = PortfolioMetricsFragment()
    }
}
