/*
 * Hosts a paged order-entry screen whose steps are shown in a vertical RecyclerView, with a page
 * counter and one action button that switches between a Next, Buy and Sell look. The presenter
 * does the work and calls back through the OrderEntryView methods to scroll the list, update the
 * counter, restyle the button and show or clear errors. Control starts in onViewCreated, which
 * hands the fragment's argument values to presenter.setup. Button taps go to presenter.onNext, and
 * resume and pause are forwarded to the presenter. onDestroyView closes the shared Koin scope, so
 * the next fragment instance gets a fresh scope and presenter.
 */
package com.lorrerel.investing.ui.orderentry

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.binding.InvestingFragmentOrderEntryBinding
import com.lorrerel.investing.ui.ThematicArgsBuilder
import com.lorrerel.investing.ui.amount
import com.lorrerel.investing.ui.assetId
import com.lorrerel.investing.ui.entryType
import com.lorrerel.investing.ui.fallbackValue
import com.lorrerel.investing.ui.initialPage
import com.lorrerel.investing.ui.marketOperation.InvestingMarketOperationRvAdapter
import com.lorrerel.investing.ui.side
import com.lorrerel.investing.ui.symbolId
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.utils.DisposableBag
import com.lorrerel.utils.delegate
import com.lorrerel.utils.graphics.drawable.StrokeSpec
import com.lorrerel.utils.graphics.drawable.createRipple
import com.lorrerel.utils.graphics.drawable.setFill
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.hideKeyboard
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.scrollToIndex
import com.lorrerel.utils.extension.scrollToItem
import com.lorrerel.utils.extension.toWeakReference
import com.lorrerel.utils.theme.ThemeManager
import com.lorrerel.velocity.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class InvestingOrderEntryFragment : BaseMvpLayoutFragment<OrderEntryView, InvestingOrderEntryPresenter>(R.layout.investing_fragment_order_entry),
    OrderEntryView {
    // The presenter lives in its own Koin scope, linked to the fragment's scope
    override val presenter: InvestingOrderEntryPresenter by lazy {
        // getOrCreateScope reuses an open scope with this id, so every lookup made while this
        // fragment is alive resolves to the same presenter instance.
        val scope = getKoin().getOrCreateScope(
            "MARKET_OPERATION_ORDER_ENTRY",
            named("MARKET_OPERATION_ORDER_ENTRY")
        )
        // Linking lets the presenter's dependencies also be resolved from definitions in the
        // fragment's own scope.
        scope.linkTo(fragmentScope)
        scope.get<InvestingOrderEntryPresenter>()
    }

    private val binding by autoClearedBinding(InvestingFragmentOrderEntryBinding::bind)
    /**
     * The six button drawables are lazy because requireContext only works once the fragment is
     * attached. Each filled variant is used as the enabled background and its outlined twin as the
     * disabled background. createRipple gets the same shape as both content and mask, so the
     * ripple is clipped to the 12dp rounded corners.
     */
    private val buyBackground by lazy {
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setFill(requireContext().resolveAttributeData(R.attr.investing_color_buy))
            cornerRadius = dpToPx(12)
        }.let {
            createRipple(
                requireContext().resolveAttributeData(R.attr.color_button_background_ripple),
                it,
                it
            )
        }
    }
    private val buyOutline by lazy {
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setFill(Color.TRANSPARENT)
            cornerRadius = dpToPx(12)
            // Only width and colour are set on the spec, so the dash width and dash gap passed to
            // setStroke are whatever StrokeSpec defaults to.
            StrokeSpec().apply {
                width = dpToPx(1).toInt()
                color = requireContext().resolveAttributeData(R.attr.investing_color_buy)
            }.let { setStroke(it.width, it.color, it.dashWidth, it.dashGap) }
        }.let {
            createRipple(
                requireContext().resolveAttributeData(R.attr.color_button_background_ripple),
                it,
                it
            )
        }
    }
    private val sellBackground by lazy {
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setFill(requireContext().resolveAttributeData(R.attr.investing_color_sell))
            cornerRadius = dpToPx(12)
        }.let {
            createRipple(
                requireContext().resolveAttributeData(R.attr.color_button_background_ripple),
                it,
                it
            )
        }
    }
    private val sellOutline by lazy {
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setFill(Color.TRANSPARENT)
            cornerRadius = dpToPx(12)
            StrokeSpec().apply {
                width = dpToPx(1).toInt()
                color = requireContext().resolveAttributeData(R.attr.investing_color_sell)
            }.let { setStroke(it.width, it.color, it.dashWidth, it.dashGap) }
        }.let {
            createRipple(
                requireContext().resolveAttributeData(R.attr.color_button_background_ripple),
                it,
                it
            )
        }
    }
    /**
     * The default pair takes its colour from ThemeManager's primary colour rather than a theme
     * attribute, because it is the neutral Next style and not the buy or sell style.
     */
    private val defaultBackground by lazy {
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setFill(ThemeManager.instance.primaryColor())
            cornerRadius = dpToPx(12)
        }.let {
            createRipple(
                requireContext().resolveAttributeData(R.attr.color_button_background_ripple),
                it,
                it
            )
        }
    }
    private val defaultOutline by lazy {
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setFill(Color.TRANSPARENT)
            cornerRadius = dpToPx(12)
            StrokeSpec().apply {
                width = dpToPx(1).toInt()
                color = ThemeManager.instance.primaryColor()
            }.let { setStroke(it.width, it.color, it.dashWidth, it.dashGap) }
        }.let {
            createRipple(
                requireContext().resolveAttributeData(R.attr.color_button_background_ripple),
                it,
                it
            )
        }
    }

    /**
     * Holds the disposables tied to this view and is cleared first in onDestroyView.
     */
    private val disposables = DisposableBag()

    /**
     * The block builds the adapter over the presenter's operations list and also configures the
     * RecyclerView. Stable ids are enabled and the item animator is removed, so changes to rows
     * redraw without change animations.
     */
    private val mMarketOperationRvAdapter by delegate(disposables) {
        InvestingMarketOperationRvAdapter(presenter.operations, childFragmentManager).apply {
            setHasStableIds(true)

            binding.recyclerView.itemAnimator = null
            binding.recyclerView.layoutManager =
                LinearLayoutManager(
                    appContext,
                    RecyclerView.VERTICAL,
                    false
                )
            binding.recyclerView.adapter = this
        }
    }

    /**
     * The info tint uses the market-operation colour attribute. The button's other colours are
     * applied separately in styleNextButton.
     */
    override fun initViews() {
        binding.root.setBackgroundColor(ThemeManager.instance.backgroundColor())

        binding.btnNext.setInfoTint(
            requireContext().resolveAttributeData(R.attr.investing_color_market_operation_info)
        )
    }

    override fun showPageNumbers(current: Int, total: Int) {
        // Passes the current page and then the total page count, in that order, into the localised
        // placeholder string.
        binding.pageNumbers.text = ResourceStrings.getString(R.string.placeholder_forward_slash).format(current, total)
    }

    override fun showError(error: String) {
        // The button's error API takes a list, so the single message is wrapped in a one-element
        // list. stopLoading clears it again.
        binding.btnNext.showErrors(mutableListOf(error))
    }

    override fun initDependencies() {
        binding.btnNext.text = ResourceStrings.getString(R.string.investing_next)
    }

    override fun setupToolbar() {
        presenter.setupToolbar()
    }

    /** The header, cleared for each screen opened, shows the symbol ordered (its screen on top). */
    override fun startObserving() {
        (activity as? InvestingActivity)?.investingHeader?.updateHeader(symbolId(this)?.let { ServerApi.Instance.dataCache.symbolStorage.symbolInfos[it] })
    }

    override fun requestScrollToFirst() {
        // Each scroll request is posted so it runs after the current layout pass. The posted
        // runnable holds only a weak reference, so a destroyed view is not kept alive and the
        // scroll is skipped.
        val reference = binding.recyclerView.toWeakReference()
        binding.recyclerView.post {
            // The first request uses scrollToIndex with 1, while the others call scrollToItem with
            // 2, 3 and 4.
            reference.get()?.scrollToIndex(1)
        }
    }

    override fun requestScrollToSecond() {
        val reference = binding.recyclerView.toWeakReference()
        binding.recyclerView.post {
            reference.get()?.scrollToItem(2)
        }
    }

    /**
     * Clears focus and closes the keyboard before the adapter refresh, so a field being edited is
     * not left focused while its rows rebind.
     */
    override fun hideKeyboardAndRefresh() {
        binding.inputField.clearFocus()
        requireActivity().hideKeyboard()

        mMarketOperationRvAdapter.refresh()
    }

    override fun requestScrollToFourth() {
        val reference = binding.recyclerView.toWeakReference()
        binding.recyclerView.post {
            reference.get()?.scrollToItem(4)
        }
    }

    override fun requestScrollToThird() {
        val reference = binding.recyclerView.toWeakReference()
        binding.recyclerView.post {
            reference.get()?.scrollToItem(3)
        }
    }

    /**
     * Only the text and the enabled and disabled drawables and disabled text colour change here.
     * The active text colour stays as styleNextButton set it.
     */
    override fun showBuyState() {
        binding.btnNext.apply {
            text = ResourceStrings.getString(R.string.oe_buy)
            setBackgroundResDrawable(buyBackground)
            setDisableTextColor(requireContext().resolveAttributeData(R.attr.investing_color_buy))
            setDisableBackgroundResDrawable(buyOutline)
        }
    }

    override fun showSellState() {
        binding.btnNext.apply {
            text = ResourceStrings.getString(R.string.oe_sell)
            setBackgroundResDrawable(sellBackground)
            setDisableTextColor(requireContext().resolveAttributeData(R.attr.investing_color_sell))
            setDisableBackgroundResDrawable(sellOutline)
        }
    }

    /**
     * Restores the default drawables and colours that showBuyState or showSellState may have
     * replaced, along with the Next label.
     */
    override fun showNextState() {
        binding.btnNext.text = ResourceStrings.getString(R.string.investing_next)
        styleNextButton()
    }

    override fun stopLoading() {
        binding.btnNext.clearErrors()
    }

    override fun refreshEstimates() {
        mMarketOperationRvAdapter.refreshEstimates()
    }

    /**
     * Closing the named scope drops this presenter from Koin. The fragment's own lazy presenter
     * property still holds its instance, so no presenter call should follow this point.
     */
    override fun onDestroyView() {
        disposables.clear()

        getKoin().getScopeOrNull("MARKET_OPERATION_ORDER_ENTRY")?.close()

        // Hides any open keyboard before the view hierarchy is torn down.
        requireActivity().hideKeyboard()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Launched in the view lifecycle's scope, so the job is cancelled when the view is
        // destroyed. presenter.onResume runs on the IO dispatcher and the launch resumes on Main
        // afterwards.
        viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                presenter.onResume()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With ADJUST_RESIZE, the window shrinks when the keyboard opens, so the list and button
        // stay above it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The input field loses focus and the keyboard closes before presenter.onNext, so editing
        // ends before the presenter moves on.
        binding.btnNext.setOnClickListener {
            binding.inputField.clearFocus()
            requireActivity().hideKeyboard()
            presenter.onNext()
        }

        // Each value comes from a helper called with this fragment. create fills the fragment
        // arguments through ThematicArgsBuilder, and these values include the side, amount,
        // starting page and fallback sell calculation flag.
        presenter.setup(
            entryType = entryType(this),
            symbolId = symbolId(this),
            marketOperationSide = side(this),
            inputAmount = amount(this),
            useFallbackSellSymbolCalculation = fallbackValue(this),
            initialPage = initialPage(this),
            assetId = assetId(this)
        )
    }

    /**
     * Applies the default Next styling so the button has its drawables and colours before any buy
     * or sell state is shown.
     */
    override fun initLifecycle() {
        styleNextButton()
    }

    /**
     * Sets the active text colour, enabled and disabled drawables and disabled text colour. Both
     * initLifecycle and showNextState use it.
     */
    private fun styleNextButton() {
        binding.btnNext.apply {
            setActiveTextColor(
                requireContext().resolveAttributeData(R.attr.investing_color_button_text)
            )
            setBackgroundResDrawable(defaultBackground)
            setDisableTextColor(ThemeManager.instance.primaryColor())
            setDisableBackgroundResDrawable(defaultOutline)
        }
    }

    companion object {
        /**
         * The builder lambda configures ThematicArgsBuilder, and its build result becomes the
         * fragment arguments that onViewCreated reads when calling presenter.setup.
         */
        fun create(
            init: ThematicArgsBuilder.() -> Unit
        ) = InvestingOrderEntryFragment().apply {
            arguments = ThematicArgsBuilder(init).build()
        }
    }
}
