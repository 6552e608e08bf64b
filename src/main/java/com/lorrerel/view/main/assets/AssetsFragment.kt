/*
 * Shows the active account's assets in a RecyclerView built in code, with a text view above it for
 * the empty state. While the fragment is resumed, it subscribes through AssetsPresenter and asks
 * it to refresh. The presenter drives the list through the AssetsView callbacks, each of which
 * rebinds the whole adapter. The adapter reads the assets from the presenter on every count and
 * bind, and leaves row creation and binding to AssetListAdapter. The selection and enabled state
 * are applied per row after that.
 */
package com.lorrerel.view.main.assets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.utils.adapter.SelectedSwipeState
import com.lorrerel.view.assetlist.AssetListAdapter
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper

/**
 * The active account's assets (MainNavigator.showAssets): one row each (AssetListAdapter); a tap selects the asset
 * through AssetsPresenter, which opens its symbol; its sell button sells it as a delivery order.
 */
class AssetsFragment : BaseMvpLayoutFragment<AssetsView, AssetsPresenter>(), AssetsView {

    /**
     * Resolved from the fragment's scope on first access.
     */
    override val presenter: AssetsPresenter by lazy { scope.get<AssetsPresenter>(AssetsPresenter::class, null, null) }

    private var list: RecyclerView? = null
    private var emptyView: TextView? = null
    /**
     * -1 means no row is selected.
     */
    private var selectedPosition = -1
    private var buttonsEnabled = true
    /**
     * Created together with the fragment, so it outlives the views that onDestroyView drops.
     */
    private val adapter = AssetAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        // opaque over the screen it is added above
        root.setBackgroundResource(com.lorrerel.velocity.R.color.background)
        val emptyView = TextView(requireContext())
        emptyView.visibility = View.GONE
        root.addView(emptyView)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Height 0 with weight 1 gives the list all the height left under the empty view.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        this.list = list
        this.emptyView = emptyView
        return root
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions live only while the fragment is resumed; the state is refreshed after
        // subscribing.
        presenter.subscribeEvents()
        presenter.refreshState()
    }

    override fun onPause() {
        // Disposables are cleared before super.onPause, so no events arrive once the fragment is
        // paused.
        presenter.clearDisposables()
        super.onPause()
    }

    override fun onDestroyView() {
        // After this, the presenter's calls reach the views through ?. and do nothing to them.
        list = null
        emptyView = null
        super.onDestroyView()
    }

    override fun onConnected() {
        adapter.notifyDataSetChanged()
    }

    override fun updateAssetInfo() {
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState(empty: Boolean) {
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun updateList() {
        adapter.notifyDataSetChanged()
    }

    /**
     * The whole adapter is rebound, so the previously selected row loses its state.
     */
    override fun setSelectedPosition(position: Int) {
        selectedPosition = position
        adapter.notifyDataSetChanged()
        list?.scrollToPosition(position)
    }

    override fun setButtonsEnabled(enabled: Boolean) {
        buttonsEnabled = enabled
        adapter.notifyDataSetChanged()
    }

    /** The rows as the asset list's delegate creates and binds them: the asset's fields, its sell and chart buttons. */
    private inner class AssetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Lazy because requireContext throws until the fragment is attached, and this adapter is
         * built while the fragment is constructed. Click sources other than 0, 1 and 3 are
         * ignored.
         */
        private val rows by lazy {
            AssetListAdapter(requireContext(), presenter.prepareAssetFields, SelectedSwipeState(), SwipeBinderHelper(), { click ->
                // the click's source: 0 the row, 1 the sell button (a delivery sale), 3 the chart button (the asset's symbol)
                when (click.first) {
                    0 -> presenter.selectAsset(click.second)
                    1 -> presenter.openDelivery(click.second)
                    3 -> presenter.openPositions(click.second)
                }
            }) { presenter.showChoiceDialog() }
        }

        /**
         * Read from the presenter on every call, so the list follows the presenter's data after
         * each notify.
         */
        override fun getItemCount(): Int = presenter.getAssets().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = rows.onCreateViewHolder(parent)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            rows.onBindViewHolder(holder, presenter.getAssets()[position])
            // Set after the delegate's bind so these states win. Example: with selectedPosition 2,
            // only row 2 is selected.
            holder.itemView.isSelected = position == selectedPosition
            holder.itemView.isEnabled = buttonsEnabled
        }
    }

    companion object {
        fun newInstance(): AssetsFragment = AssetsFragment()
    }
}
