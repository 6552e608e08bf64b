package com.lorrerel.investing.ui.products.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.core.events.ProductsUpdatedEvent
import com.lorrerel.profinanceapi.trading.OrderFilter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The products screen's subscriptions tab: the products the account is subscribed to
 * (OrderFilter.isActive, the ones ProductsPresenter counts in the tab title), each by its name and
 * description, kept up to date while the tab is shown.
 */
class SubscriptionsFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SubscriptionsFragment()
    }

    private val adapter = SubscriptionsAdapter()
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@SubscriptionsFragment.adapter
        }

    override fun onResume() {
        super.onResume()
        refresh()
        disposables.add(EventBus.listen(ProductsUpdatedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh() })
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    private fun refresh() {
        adapter.items = ServerApi.Instance.executor.dataCache.products.values.filter { it.isActive }
    }

    private class SubscriptionsAdapter : RecyclerView.Adapter<SubscriptionsAdapter.Holder>() {

        var items: List<OrderFilter> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = ViewCompat.requireViewById(view, android.R.id.text1)
            val description: TextView = ViewCompat.requireViewById(view, android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val product = items[position]
            holder.name.text = product.symbolName
            holder.description.text = product.description
        }

        override fun getItemCount() = items.size
    }
}
