/*
 * Shows an order-entry dialog for one symbol and forwards user actions to a
 * MarketOperationPresenter. newInstance packs the optional order values into the argument bundle,
 * writing each one only when it is non-null. onViewCreated reads them back with containsKey
 * checks, so an absent key becomes null rather than 0. It then calls openSymbol and wires two side
 * buttons and three lists. Each button is recorded against its MarketOperationSide in a map, and
 * the click handlers and header-error callbacks look buttons up in that map; event subscription
 * lasts from onResume to onPause.
 */
package com.lorrerel.view.main.marketoperation3

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.FragmentSimpleOrderEntryBinding
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.mvp.BaseMvpDialogFragment
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.utils.enums.MarketOperationSide
import com.lorrerel.utils.enums.ParamKey
import com.lorrerel.utils.extension.notifyVisibleItemsChanged
import com.lorrerel.utils.extension.toWeakReference
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.CustomAlertButton
import com.lorrerel.view.main.marketoperation2.MarketOperationAdapter
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import java.lang.ref.WeakReference
import java.math.BigDecimal

/**
 * Implements the SimpleOrderEntryView callbacks that the presenter uses to push header errors,
 * account details and list refreshes back into this dialog.
 */
internal class SimpleOrderEntryFragment : BaseMvpDialogFragment<SimpleOrderEntryView, MarketOperationPresenter>(R.layout.fragment_simple_order_entry),
    SimpleOrderEntryView {

    private val binding by viewBinding(FragmentSimpleOrderEntryBinding::bind)

    // The presenter lives in a named scope linked to this fragment's scope; it is closed in onDestroyView
    override val presenter: MarketOperationPresenter by lazy {
        // Koin returns the open scope with this id if one already exists, so the presenter is
        // shared with any other holder of that scope until onDestroyView closes it.
        val scope = getKoin().getOrCreateScope(
            "MARKET_OPERATION_ORDER_ENTRY",
            named("MARKET_OPERATION_ORDER_ENTRY")
        )
        // Linking makes lookups that the named scope cannot resolve fall back to definitions in
        // this fragment's own scope.
        scope.linkTo(this.scope)
        scope.get<MarketOperationPresenter>()
    }

    /**
     * Empty until setupMarketOperationButtons runs, and it holds at most two entries, one per side
     * button. If two buttons get the same side, the later one replaces the earlier entry.
     */
    private val mMarketOperationButtons = HashMap<MarketOperationSide, CustomAlertButton>()

    /**
     * One pool is shared by all three lists so that view holders recycled in one list can be
     * reused by another.
     */
    private var recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Built on first access in setupRecyclerViews, which touches the lazy presenter. Stable ids
     * are turned on before the adapter is attached, as RecyclerView requires.
     */
    private val firstAdapter: MarketOperationAdapter by lazy {
        MarketOperationAdapter(presenter.enabledWatchlistItems).also { it.setHasStableIds(true) }
    }
    private val secondAdapter: MarketOperationAdapter by lazy {
        MarketOperationAdapter(presenter.enabledOrderItems).also { it.setHasStableIds(true) }
    }
    private val thirdAdapter: MarketOperationAdapter by lazy {
        MarketOperationAdapter(presenter.enabledTradeItems).also { it.setHasStableIds(true) }
    }

    override fun onDestroyView() {
        getKoin().getScopeOrNull("MARKET_OPERATION_ORDER_ENTRY")?.close()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Without arguments or a symbol id the method returns early: openSymbol is not called, no
        // click listeners are set and the lists get no adapters.
        val arguments = arguments ?: return

        val panelId = arguments.getString(ParamKey.SYMBOL_ID.key) ?: return
        // getInt yields 0 when the key is absent, so accountId is never null. newInstance always
        // writes clientPanel.id under this key.
        val accountId = arguments.getInt(ParamKey.PANEL_ID.key)
        // The containsKey check separates "not given" from zero. getDouble returns 0.0 for a
        // missing key, so without it an omitted price would reach the presenter as 0.0 instead of
        // null.
        val price = if (arguments.containsKey(ParamKey.PRICE.key)) {
            arguments.getDouble(ParamKey.PRICE.key)
        } else {
            null
        }
        val orderType = if (arguments.containsKey(ParamKey.ORDER_TYPE.key)) {
            arguments.getInt(ParamKey.ORDER_TYPE.key)
        } else {
            null
        }
        val slPrice = if (arguments.containsKey(ParamKey.SL_PRICE.key)) {
            arguments.getDouble(ParamKey.SL_PRICE.key)
        } else {
            null
        }
        val slOffset = if (arguments.containsKey(ParamKey.SL_OFFSET.key)) {
            arguments.getLong(ParamKey.SL_OFFSET.key)
        } else {
            null
        }
        val tpPrice = if (arguments.containsKey(ParamKey.TP_PRICE.key)) {
            arguments.getDouble(ParamKey.TP_PRICE.key)
        } else {
            null
        }
        val tpOffset = if (arguments.containsKey(ParamKey.TP_OFFSET.key)) {
            arguments.getLong(ParamKey.TP_OFFSET.key)
        } else {
            null
        }

        val fullOrder: Order? = if (arguments.containsKey(ParamKey.FULL_ORDER_PARAM.key)) {
            // as? yields null when the stored value is not an Order, so a wrong type behaves like
            // an absent key.
            arguments.getSerializable(ParamKey.FULL_ORDER_PARAM.key) as? Order
        } else {
            null
        }
        val quantity: BigDecimal? = if (arguments.containsKey(ParamKey.QUANTITY.key)) {
            arguments.getSerializable(ParamKey.QUANTITY.key) as? BigDecimal
        } else {
            null
        }

        // Arguments are positional, so their order has to match openSymbol's parameter order
        // exactly.
        presenter.openSymbol(
            panelId,
            accountId,
            price,
            orderType,
            fullOrder,
            quantity,
            slPrice,
            slOffset,
            tpPrice,
            tpOffset
        )

        binding.listValueText.setOnClickListener { onResetButtonClick(it) }
        binding.leftOrderButton.setOnClickListener { onBuyButtonClick(it) }
        binding.rightOrderButton.setOnClickListener { onSellButtonClick(it) }

        // Buttons are set up before the lists because setupMarketOperationButtons ends with
        // refreshHeader, and header callbacks need the side-to-button map to be filled.
        setupMarketOperationButtons()
        setupRecyclerViews()

    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and clearing in onPause means presenter events only reach the view
        // while it is resumed.
        presenter.subscribeToEvents()
    }

    override fun onPause() {
        super.onPause()
        presenter.clearDisposables()
    }

    private fun setupRecyclerViews() {
        binding.leftList.apply {
            setHasFixedSize(true)
            // With no animator, change notifications redraw rows in place without cross-fades.
            itemAnimator = null
            setRecycledViewPool(recycledViewPool)
            layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            adapter = firstAdapter
        }

        binding.centerList.apply {
            setHasFixedSize(true)
            itemAnimator = null
            setRecycledViewPool(recycledViewPool)
            layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            adapter = secondAdapter
        }

        binding.rightList.apply {
            setHasFixedSize(true)
            itemAnimator = null
            setRecycledViewPool(recycledViewPool)
            layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            adapter = thirdAdapter
        }
    }

    private fun setupMarketOperationButtons() {
        // The cast uses as rather than as?, so a missing entry throws. newInstance always writes
        // this array.
        @Suppress("UNCHECKED_CAST")
        val accountType =
            arguments?.getSerializable(ParamKey.DEFAULT_MARKET_OPERATION_SIDE.key) as Array<MarketOperationSide>

        val marketOperationButtons = listOf(binding.leftOrderButton, binding.rightOrderButton)

        // Index 0 maps to the left button and index 1 to the right. For example, a one-element
        // array leaves the right button unmapped, with its layout text and visibility unchanged.
        marketOperationButtons.forEachIndexed { index, button ->
            accountType.getOrNull(index)?.let { side ->
                mMarketOperationButtons[side] = button

                // Type 0 gets buy styling and type 1 sell styling; any other value keeps the
                // layout background. showBuyHeader and showSellHeader target these same two types.
                when (side.operationType) {
                    0 -> button.setBackgroundResource(R.drawable.btn_round_buy)
                    1 -> button.setBackgroundResource(R.drawable.btn_round_sell)
                }

                button.text = ResourceStrings.instance.getString(side.strResId)
                // After this line the button's view id is side.keyResId. The binding still holds
                // the button directly, so later binding access is unaffected.
                button.id = side.keyResId
                button.visibility = View.VISIBLE
            }
        }
        presenter.refreshHeader()
    }

    /**
     * The side comes from the map, not from the method name. If the first side has operationType
     * 1, the left button sends a sell-type side.
     */
    private fun onBuyButtonClick(v: View) {
        binding.operationRoot.clearFocus()

        // Lookup compares by identity, and first throws if the clicked view was never put in the
        // map.
        presenter.onOperationTypeChanged(mMarketOperationButtons.entries.first { it.value === v }.key)
    }

    private fun onResetButtonClick(v: View) {
        presenter.showOperationChoices()
    }

    private fun onSellButtonClick(v: View) {
        binding.operationRoot.clearFocus()

        presenter.onOperationTypeChanged(mMarketOperationButtons.entries.first { it.value === v }.key)
    }

    override fun showBuyHeader(error: String, title: String?) {
        // Every button whose side has operationType 0 shows the error, so two buy-type sides both
        // display it.
        val buttons = mMarketOperationButtons.filter { it.key.operationType == 0 }
        buttons.forEach { (_, btn) ->
            btn.showErrorsWithMessage(mutableListOf(error), title)
        }
    }

    override fun showSellHeader(error: String, title: String?) {
        val buttons = mMarketOperationButtons.filter { it.key.operationType == 1 }
        buttons.forEach { (_, btn) ->
            btn.showErrorsWithMessage(mutableListOf(error), title)
        }
    }

    override fun setAccountSwitchEnabled(visible: Boolean) {
        binding.accountContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAccountTitle(name: String) {
        binding.listValueText.text = name
    }

    /**
     * Each refresh is posted so that it runs after pending layout. The weak reference lets the
     * queued work do nothing if the list has already been collected.
     */
    override fun updateLists() {
        val leftReference = binding.leftList.toWeakReference()
        binding.leftList.post { scrollFirstListToTop(leftReference) }
        val centerReference = binding.centerList.toWeakReference()
        binding.centerList.post { scrollSecondListToTop(centerReference) }
        val rightReference = binding.rightList.toWeakReference()
        binding.rightList.post { scrollThirdListToTop(rightReference) }
    }

    /**
     * Despite the name, nothing is scrolled: this notifies the visible items of the list as
     * changed.
     */
    private fun scrollFirstListToTop(weakReference: WeakReference<RecyclerView>) {
        weakReference.get()?.notifyVisibleItemsChanged(-1)
    }

    private fun scrollSecondListToTop(weakReference: WeakReference<RecyclerView>) {
        weakReference.get()?.notifyVisibleItemsChanged(-1)
    }

    private fun scrollThirdListToTop(weakReference: WeakReference<RecyclerView>) {
        weakReference.get()?.notifyVisibleItemsChanged(-1)
    }

    /**
     * Clears the selection in all three adapters together.
     */
    override fun updateOrderInfo() {
        firstAdapter.clearSelectedState()
        secondAdapter.clearSelectedState()
        thirdAdapter.clearSelectedState()
    }

    override fun setupToolbar() {
        //nothing
    }

    override fun clearBuyHeader() {
        // onEach is used only for its side effect of clearing errors; the filtered map it returns
        // is discarded.
        mMarketOperationButtons
            .filter { it.key.operationType == 0 }
            .onEach { (_, v) ->
                v.clearErrors()
            }
    }

    override fun clearSellHeader() {
        mMarketOperationButtons
            .filter { it.key.operationType == 1 }
            .onEach { (_, v) ->
                v.clearErrors()
            }
    }

    /**
     * Lets the hosting code push a new price and order type to the presenter after the dialog is
     * open.
     */
    fun updatePrice(price: Double?, type: Int?) {
        presenter.updateOrderValues(price, type)
    }

    companion object {

        /**
         * Each nullable parameter is stored only when non-null, which is what the containsKey
         * checks in onViewCreated rely on.
         */
        fun newInstance(
            price: Double? = null,
            orderType: Int? = null,
            quantity: BigDecimal? = null,
            slPrice: Double? = null,
            slOffset: Long? = null,
            tpPrice: Double? = null,
            tpOffset: Long? = null,
            symbolIDString: String,
            clientPanel: ClientPanel,
            sides: List<MarketOperationSide>? = null,
            order: Order? = null,
        ) = SimpleOrderEntryFragment().apply {
            arguments = Bundle().also {
                price?.let { p -> it.putDouble(ParamKey.PRICE.key, p) }
                orderType?.let { type -> it.putInt(ParamKey.ORDER_TYPE.key, type) }
                quantity?.let { q -> it.putSerializable(ParamKey.QUANTITY.key, q) }
                slPrice?.let { sl -> it.putDouble(ParamKey.SL_PRICE.key, sl) }
                slOffset?.let { os -> it.putLong(ParamKey.SL_OFFSET.key, os) }
                tpPrice?.let { tp -> it.putDouble(ParamKey.TP_PRICE.key, tp) }
                tpOffset?.let { os -> it.putLong(ParamKey.TP_OFFSET.key, os) }
                // Always written. When sides is null, AppSettings supplies the list, which is
                // stored as an array because setupMarketOperationButtons casts it back to Array.
                it.putSerializable(
                    ParamKey.DEFAULT_MARKET_OPERATION_SIDE.key,
                    (sides ?: AppSettings.INSTANCE.marketOperationSides).toTypedArray()
                )
                it.putString(ParamKey.SYMBOL_ID.key, symbolIDString)
                // Only the panel's numeric id is stored, and onViewCreated reads it back as
                // accountId.
                it.putInt(ParamKey.PANEL_ID.key, clientPanel.id)
                order?.let { o -> it.putSerializable(ParamKey.FULL_ORDER_PARAM.key, o) }
            }
        }
    }
}
