/*
 * Owns the row list and hands that same list to DelegatingAdapter. updateOrder refills it from the
 * presenter and then notifies the adapter, so the adapter sees the new rows without being
 * replaced. The presenter is fetched lazily from the host activity's scope.
 */
package com.lorrerel.view.main.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.MarginListBinding
import com.lorrerel.mvp.BaseMvpActivity
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.velocity.R

/**
 * The margin panel of the order entry: the rows PortfolioPresenter builds for the order, listed
 * through DelegatingAdapter. The order entry hands each changed order on through updateOrder.
 */
class MarginInfoFragment : Fragment() {

    companion object {
        fun create(): MarginInfoFragment = MarginInfoFragment()
    }

    /**
     * Resolved at the first updateOrder; the cast throws if the host activity is not a
     * BaseMvpActivity.
     */
    private val presenter: PortfolioPresenter by lazy { (requireActivity() as BaseMvpActivity<*, *>).scope.get() }
    private val items = mutableListOf<Any>()
    private var binding: MarginListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        // Given the id marginList so that MarginListBinding.bind can find it inside a frame built
        // in code rather than inflated.
        root.addView(RecyclerView(inflater.context).apply { id = R.id.marginList })
        return MarginListBinding.bind(root).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.marginList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.marginList?.adapter = DelegatingAdapter(items)
    }

    /**
     * Works with or without a view: the list is always refilled, but the notify is skipped while
     * binding is null, and the adapter made in onViewCreated then shows the stored rows.
     */
    fun updateOrder(order: Order) {
        items.clear()
        items.addAll(presenter.buildInfos(order))
        binding?.marginList?.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
