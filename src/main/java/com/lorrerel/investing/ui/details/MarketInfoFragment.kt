/*
 * Shows the details of one trading item (position, order, trade, asset, dividend, account
 * statement or IPO offer) in a dialog, chosen by what the factory methods put into the arguments.
 * onViewCreated checks each argument key and hands the value to the presenter's matching show
 * method. The presenter then calls back through the view methods to fill the header, the left and
 * right fields and the list. Event subscription follows the resume/pause cycle, and the list
 * adapter is released with the view.
 */
package com.lorrerel.investing.ui.details

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.core.cells.OrderField
import com.lorrerel.binding.InvestingFragmentMarketInfoBinding
import com.lorrerel.investing.ui.ipo.EIpoType
import com.lorrerel.mvp.BaseMvpDialogFragment
import com.lorrerel.profinanceapi.trading.AccountStatement
import com.lorrerel.profinanceapi.trading.Asset
import com.lorrerel.profinanceapi.trading.DividendRecord
import com.lorrerel.profinanceapi.trading.IpoOffer
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.trading.Trade
import com.lorrerel.utils.AdapterDelegateFactory
import com.lorrerel.utils.DisposableBag
import com.lorrerel.utils.extension.loadSymbolLogo
import com.lorrerel.utils.extension.notifyVisibleItemsChanged
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.velocity.R

/**
 * Serves as both the details view and the quote view for InvestingDetailsPresenter, rendering
 * OrderField rows.
 */
internal class MarketInfoFragment : BaseMvpDialogFragment<DetailsView<OrderField>, InvestingDetailsPresenter>(R.layout.investing_fragment_market_info), DetailsView<OrderField>, QuoteInfoView {

    /**
     * Each key marks one kind of content. Each factory fills only its own key (the IPO factory
     * also adds the type), so exactly one branch in onViewCreated calls the presenter.
     */
    companion object {
        private val positionIdKey = "BUNDLE_KEY_POSITION_ID"
        private val orderIdKey = "BUNDLE_KEY_ORDER_ID"
        private val tradeIdKey = "BUNDLE_KEY_TRADE_ID"
        private val assetNameKey = "BUNDLE_KEY_ASSET_NAME"
        private val accountStatementKey = "BUNDLE_KEY_ACCOUNT_STATEMENT"
        private val accountStatementMamKey = "BUNDLE_KEY_ACCOUNT_STATEMENT_MAM"
        private val ipoInfoKey = "BUNDLE_KEY_IPO_INFO"
        private val ipoTypeKey = "BUNDLE_KEY_IPO_TYPE"
        private val dividendKey = "BUNDLE_KEY_DIVIDEND"

        /**
         * Both the offer and its type go into the arguments as serializable values, and the type
         * later picks the upcoming or listed presentation.
         */
        fun newIpoInstance(ipoInfo: IpoOffer, type: EIpoType): MarketInfoFragment {
            return MarketInfoFragment().apply {
                arguments = bundleOf(ipoInfoKey to ipoInfo, ipoTypeKey to type)
            }
        }

        /**
         * Only the order id is stored, so the presenter must resolve the order from that id in
         * showOrder.
         */
        fun newOrderInstance(order: Order): MarketInfoFragment {
            return MarketInfoFragment().apply {
                arguments = bundleOf(orderIdKey to order.orderId)
            }
        }

        fun newAccountStatementInstance(accountStatement: AccountStatement, isMam: Boolean = false): MarketInfoFragment {
            return MarketInfoFragment().apply {
                // isMam only picks the key; onViewCreated routes the MAM key to showMamStatement
                // and the other to showAccountStatement.
                arguments = if( isMam ) bundleOf(accountStatementMamKey to accountStatement)
                else bundleOf(accountStatementKey to accountStatement)
            }
        }

        fun newPositionInstance(position: Position): MarketInfoFragment {
            return MarketInfoFragment().apply {
                // The position is identified by its id (the open positions' key), stored under
                // positionIdKey and handed to showPosition.
                arguments = bundleOf(positionIdKey to position.id)
            }
        }

        /**
         * As with orders, only the id travels, and it is read back with getLong.
         */
        fun newTradeInstance(trade: Trade): MarketInfoFragment {
            return MarketInfoFragment().apply {
                arguments = bundleOf(tradeIdKey to trade.tradeId)
            }
        }

        /**
         * The asset is passed by name, and showAsset receives that string.
         */
        fun newAssetInstance(asset: Asset): MarketInfoFragment {
            return MarketInfoFragment().apply {
                arguments = bundleOf(assetNameKey to asset.name)
            }
        }

        /**
         * Unlike orders and trades, the whole record is stored and read back with getSerializable.
         */
        fun newDividendInstance(dividend: DividendRecord): MarketInfoFragment {
            return MarketInfoFragment().apply {
                arguments = bundleOf(dividendKey to dividend)
            }
        }
    }

    /**
     * The presenter is resolved from scope on first access rather than when the fragment is
     * constructed.
     */
    private val presenterLazy = lazy { scope.get<InvestingDetailsPresenter>() }

    override val presenter: InvestingDetailsPresenter by presenterLazy

    private val bindingDelegate = viewBinding(InvestingFragmentMarketInfoBinding::bind)
    private val adapterLifecycle = DisposableBag()
    /**
     * The block writes to binding.list, so it can only run while the view exists.
     * mInvestingInfoRvAdapter must not be read before onViewCreated.
     */
    private val adapterDelegate = AdapterDelegateFactory.create(adapterLifecycle) {
        QuoteInfoAdapter().apply {
            // Stable ids together with a null item animator let rows be rebound in place without
            // change animations when values refresh.
            setHasStableIds(true)

            binding.list.setHasFixedSize(true)
            binding.list.itemAnimator = null
            binding.list.layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            binding.list.adapter = this
        }
    }
    private val binding by bindingDelegate
    private val mInvestingInfoRvAdapter by adapterDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called here, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InvestingDialogStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the bag ties the adapter to this view's lifetime, and it runs after super so
        // the view teardown happens first.
        adapterLifecycle.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Paired with subscribeToEvents in onResume, so updates arrive only while the dialog is in
        // the foreground.
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeToEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ids are stored as Long by the factories, so they are read with getLong.
        arguments?.takeIf { it.containsKey(positionIdKey) }?.let { bundle ->
            val positionId = bundle.getLong(positionIdKey)
            presenter.showPosition(positionId)
        }
        arguments?.takeIf { it.containsKey(orderIdKey) }?.let { bundle ->
            val orderId = bundle.getLong(orderIdKey)
            presenter.showOrder(orderId)
        }
        arguments?.takeIf { it.containsKey(tradeIdKey) }?.let { bundle ->
            val tradeId = bundle.getLong(tradeIdKey)
            presenter.showTrade(tradeId)
        }
        arguments?.takeIf { it.containsKey(assetNameKey) }?.let { bundle ->
            val assetName = bundle.getString(assetNameKey)
            // A null name is skipped, and showAsset is not called.
            assetName?.let { presenter.showAsset(assetName) }
        }
        arguments?.takeIf { it.containsKey(dividendKey) }?.let { bundle ->
            val dividend = bundle.getSerializable(dividendKey)
            // A value of another type becomes null through as?, which drops the apply, so
            // showDividend is not called.
            dividend as? DividendRecord
        }?.apply {
            presenter.showDividend(this)
        }
        arguments?.takeIf { it.containsKey(accountStatementKey) }?.let { bundle ->
            val statement = bundle.getSerializable(accountStatementKey)
            statement as? AccountStatement
        }?.apply { presenter.showAccountStatement(this) }

        arguments?.takeIf { it.containsKey(accountStatementMamKey) }?.let { bundle ->
            val statement = bundle.getSerializable(accountStatementMamKey)
            statement as? AccountStatement
        }?.apply { presenter.showMamStatement(this) }

        arguments?.takeIf { it.containsKey(ipoInfoKey) }?.let { bundle ->
            val ipoInfo = bundle.getSerializable(ipoInfoKey)
            ipoInfo as? IpoOffer
        }?.let {ipoInfo ->
            if (arguments?.getSerializable(ipoTypeKey) as EIpoType == EIpoType.UPCOMING) {
                presenter.showIpoUpcoming(ipoInfo)
            } else {
                presenter.showIpoListed(ipoInfo)
            }

        }
        // The OK button only closes the dialog.
        binding.okButton.setOnClickListener(this::dismissOnClick)

    }

    /**
     * The int is applied as an image resource to the logo view, and the view is made visible first
     * because it starts hidden.
     */
    override fun showColor(color: Int) {
        binding.imgSymbolLogo.isVisible = true
        binding.imgSymbolLogo.setImageResource(color)
    }

    /**
     * Fills the left field. A null item hides the left title and description and centers the right
     * pair, so a single value sits in the middle.
     */
    override fun showItem(item: OrderField?) {
        if (null != item) {
            binding.txtLeftFieldTitle.text = item.title
            binding.txtLeftFieldTitle.setTextColor(item.color)
            binding.txtLeftFieldDescription.text = item.value
        } else {
            binding.txtLeftFieldTitle.isVisible = false
            binding.txtRightFieldTitle.gravity = Gravity.CENTER
            binding.txtLeftFieldDescription.isVisible = false
            binding.txtRightFieldDescription.gravity = Gravity.CENTER
        }
    }

    /**
     * Makes the logo visible and loads it for the given symbol.
     */
    override fun showQuote(symbol: SymbolInfo, subtitle: String?) {
        binding.imgSymbolLogo.isVisible = true
        binding.imgSymbolLogo.loadSymbolLogo(symbol)
    }

    /**
     * Replaces the list contents and redraws every row.
     */
    override fun showItems(items: List<OrderField>) {
        mInvestingInfoRvAdapter.setItems(items)
        mInvestingInfoRvAdapter.notifyDataSetChanged()
    }

    /**
     * Mirror of showItem for the right field. A null item hides the right pair and centers the
     * left one.
     */
    override fun updateItem(item: OrderField?) {
        if (null != item) {
            binding.txtRightFieldTitle.text = item.title
            binding.txtRightFieldTitle.setTextColor(item.color)
            binding.txtRightFieldDescription.text = item.value
        } else {
            binding.txtRightFieldTitle.isVisible = false
            binding.txtLeftFieldTitle.gravity = Gravity.CENTER
            binding.txtRightFieldDescription.isVisible = false
            binding.txtLeftFieldDescription.gravity = Gravity.CENTER
        }
    }

    /** The sheet's title (order details, position details ...) shows in the sheet, as an error text does. */
    override fun showTitle(title: String) = showError(title)

    override fun showError(value: String) {
        // The title or error text goes into txtTitle, which stays hidden until one is shown.
        binding.txtTitle.isVisible = true
        binding.txtTitle.text = value
    }

    /**
     * Despite its name, this also replaces the items through setItems. It then refreshes only the
     * rows currently on screen, via notifyVisibleItemsChanged from position 0, instead of
     * redrawing the whole list like showItems.
     */
    override fun appendItems(items: List<OrderField>) {
        mInvestingInfoRvAdapter.setItems(items)
        binding.list.notifyVisibleItemsChanged(0)
    }

    /**
     * The symbol name view becomes visible only once a header title arrives.
     */
    override fun showHeaderTitle(value: String) {
        binding.txtSymbolName.isVisible = true
        binding.txtSymbolName.text = value
    }

    /**
     * The description is made visible even when value is null, which shows an empty line.
     */
    override fun showSubtitle(value: String?) {
        binding.txtSymbolDescription.isVisible = true
        binding.txtSymbolDescription.text = value
    }

    /**
     * Takes a View so it can be used directly as the button's click listener reference.
     */
    private fun dismissOnClick(view: View) {
        dismiss()
    }
}
