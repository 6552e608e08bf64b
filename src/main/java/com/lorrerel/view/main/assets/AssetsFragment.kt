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
import com.lorrerel.profinanceapi.trading.Asset

/**
 * The active account's assets (MainNavigator.showAssets): one row each; a tap selects the asset
 * through AssetsPresenter, which opens its symbol.
 */
class AssetsFragment : BaseMvpLayoutFragment<AssetsView, AssetsPresenter>(), AssetsView {

    override val presenter: AssetsPresenter by lazy { scope.get<AssetsPresenter>(AssetsPresenter::class, null, null) }

    private var list: RecyclerView? = null
    private var emptyView: TextView? = null
    private var selectedPosition = -1
    private var buttonsEnabled = true
    private val adapter = AssetAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val emptyView = TextView(requireContext())
        emptyView.visibility = View.GONE
        root.addView(emptyView)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        this.list = list
        this.emptyView = emptyView
        return root
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeEvents()
        presenter.refreshState()
    }

    override fun onPause() {
        presenter.clearDisposables()
        super.onPause()
    }

    override fun onDestroyView() {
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

    override fun setSelectedPosition(position: Int) {
        selectedPosition = position
        adapter.notifyDataSetChanged()
        list?.scrollToPosition(position)
    }

    override fun setButtonsEnabled(enabled: Boolean) {
        buttonsEnabled = enabled
        adapter.notifyDataSetChanged()
    }

    private inner class AssetAdapter : RecyclerView.Adapter<AssetAdapter.Holder>() {

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun getItemCount(): Int = presenter.getAssets().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val asset: Asset = presenter.getAssets()[position]
            holder.text.text = asset.getName()
            holder.text.isSelected = position == selectedPosition
            holder.text.isEnabled = buttonsEnabled
            holder.text.setOnClickListener {
                selectedPosition = holder.bindingAdapterPosition
                presenter.selectAsset(asset)
            }
        }
    }

    companion object {
        fun newInstance(): AssetsFragment = AssetsFragment()
    }
}
