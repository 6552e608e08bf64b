/*
 * Lists every product in the server data cache's products map as a row with a name, a description
 * and one button; the button sends a subscribe or unsubscribe request through the executor's
 * accessKey. refresh copies the map's values into SubscriptionsAdapter, whose setter redraws all
 * rows; it runs on each resume and on each ProductsUpdatedEvent. The event subscriptions live from
 * onResume to onPause, and a DocumentsReceivedEvent in that window opens ProductDocumentsDialog.
 */
package com.lorrerel.investing.ui.products.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ApprovalStatus
import com.lorrerel.profinanceapi.b.format.MatchMode
import com.lorrerel.profinanceapi.core.events.DocumentsReceivedEvent
import com.lorrerel.profinanceapi.core.events.ProductsUpdatedEvent
import com.lorrerel.profinanceapi.trading.OrderFilter
import com.lorrerel.utils.extension.EntitlementExtensionsKt
import com.lorrerel.velocity.R
import com.lorrerel.view.main.products.ProductStatus
import com.lorrerel.view.main.trading.product.info.documents.ProductDocumentsDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The products screen's subscriptions tab: the products the server offers, each by its name and
 * description, with Subscribe, or Unsubscribe for those subscribed (ProductStatus.ACTIVE, the ones
 * ProductsPresenter counts in the tab title); off while a request for it waits. A subscription to a
 * product with documents is answered with them, shown to accept (OK subscribes with them). Kept up
 * to date while the tab is shown.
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
            // the page covers the Requests page the products screen leaves under it
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundResource(R.color.background)
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@SubscriptionsFragment.adapter
        }

    override fun onResume() {
        super.onResume()
        // Loads the cache before listening, so the list is current even if no ProductsUpdatedEvent
        // arrives while the tab is shown.
        refresh()
        disposables.add(EventBus.listen(ProductsUpdatedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh() })
        disposables.add(EventBus.listen(DocumentsReceivedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A missing requestId is passed as 0; the dialog is shown on the activity's
                // fragment manager under the tag given below.
                ProductDocumentsDialog.newInstance(it.requestId ?: 0, it.documents.toTypedArray())
                    .show(requireActivity().supportFragmentManager, "ProductDocumentsFragment")
            })
    }

    override fun onPause() {
        // This calls clear, not dispose: a disposed CompositeDisposable would at once dispose
        // everything the next onResume adds, while clear leaves it usable, so each resume holds
        // one pair of listeners.
        disposables.clear()
        super.onPause()
    }

    private fun refresh() {
        adapter.items = ServerApi.Instance.executor.dataCache.products.values.toList()
    }

    private class SubscriptionsAdapter : RecyclerView.Adapter<SubscriptionsAdapter.Holder>() {

        var items: List<OrderFilter> = emptyList()
            set(value) {
                field = value
                // Any new list redraws every row; there is no diffing, so one changed product
                // rebinds them all.
                notifyDataSetChanged()
            }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = ViewCompat.requireViewById(view, android.R.id.text1)
            val description: TextView = ViewCompat.requireViewById(view, android.R.id.text2)
            /**
             * This relies on the order in onCreateViewHolder, where the text block is child 0 and
             * the button child 1; adding or moving a child breaks this cast.
             */
            val action = (view as ViewGroup).getChildAt(1) as Button
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, this, false),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(parent.context))
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val product = items[position]
            holder.name.text = product.symbolName
            holder.description.text = product.description
            // This is read at bind time and captured by the click listener below, so a click acts
            // on the state the row last showed.
            val subscribed = ProductStatus.of(product) == ProductStatus.ACTIVE
            holder.action.text = EntitlementExtensionsKt.getEntitlementActionText(if (subscribed) MatchMode.UNSUBSCRIBE else MatchMode.SUBSCRIBE)
            holder.action.isEnabled = product.timeInForce != ApprovalStatus.PROCESSING
            holder.action.setOnClickListener {
                val products = ServerApi.Instance.executor.accessKey
                // A click does not redraw the row itself; the row changes only when refresh sets
                // new items.
                if (subscribed) products.unsubscribe(product.maxCount, null) else products.subscribe(product.maxCount, emptyList(), null)
            }
        }

        override fun getItemCount() = items.size
    }
}
