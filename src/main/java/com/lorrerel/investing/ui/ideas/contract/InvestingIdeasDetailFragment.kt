/*
 * Shows one trading idea, loaded by id, with its chart, period tabs, description, attachment and
 * screenshot, account and leverage pickers, quantity input and an order button. The fragment is a
 * passive view: onViewCreated reads the signal id from the arguments, asks the presenter to load
 * it and sends every click and quantity edit to the presenter. The presenter pushes results back
 * through the IdeasView setters, which only write to views. Updates are started off the main
 * thread in onResume and stopped in onPause. The attachment and screenshot setters share two flags
 * so the tips container can depend on both.
 */
package com.lorrerel.investing.ui.ideas.contract

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import com.google.android.material.tabs.TabLayout
import com.lorrerel.binding.InvestingElementChartPeriodBinding
import com.lorrerel.binding.InvestingFragmentIdeasDetailsBinding
import com.lorrerel.investing.ui.chart.ChartPeriod as EInvestingChartInterval
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.utils.HapticType
import com.lorrerel.utils.enums.ParamKey
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.clearDrawableEnd
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.onLayout
import com.lorrerel.utils.extension.performHaptic
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.setDrawableEnd
import com.lorrerel.utils.graphics.drawable.StrokeSpec
import com.lorrerel.utils.graphics.drawable.applyShape
import com.lorrerel.utils.graphics.drawable.createRippleDrawable
import com.lorrerel.utils.theme.ThemeManager
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.bindNumberInput
import com.lorrerel.view.main.quote.QuoteFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * MVP view whose layout is inflated by the base class from investing_fragment_ideas_details; the
 * setters below each write presenter-supplied values into one or a few bound views.
 */
class InvestingIdeasDetailFragment : BaseMvpLayoutFragment<IdeasView, TradingIdeaPresenter>(R.layout.investing_fragment_ideas_details), IdeasView {

    private val binding by autoClearedBinding(InvestingFragmentIdeasDetailsBinding::bind)

    /**
     * Built once, on first use, because it needs a context: a rectangle with 8 dp corners and a 1
     * dp stroke in the active-button colour, passed with a ripple colour to createRippleDrawable.
     * The same instance is handed to whichever period tab is active.
     */
    private val activeBackground: Drawable by lazy {
        GradientDrawable().run {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(8)
            applyShape(this, 0)

            val spec = StrokeSpec().apply {
                width = dpToPx(1).toInt()
                color = requireContext().resolveAttributeData(R.attr.investing_color_active_button)
            }
            // The stroke takes its width and colour from the spec and its dash values from the
            // spec's own dashWidth and dashGap.
            spec.apply { setStroke(spec.width, spec.color, dashWidth, dashGap) }

            createRippleDrawable(requireContext().resolveAttributeData(R.attr.color_button_background_ripple), this, this)
        }
    }

    /**
     * Last values passed to setChecked and setSelected; each setter stores its own flag and reads
     * the other's, so the tips container reflects both.
     */
    private var attachmentVisible: Boolean = false
    private var screenVisible: Boolean = false

    /**
     * Coroutine started in onResume and cancelled in onPause; null until the first resume.
     */
    private var updatesJob: Job? = null

    private fun updateTipsVisibility(hasAttachment: Boolean, hasScreen: Boolean) {
        // The double negation equals hasAttachment || hasScreen, so the tips are hidden only when
        // neither the attachment nor the screenshot is shown.
        binding.containerTips.isVisible = !(!hasAttachment && !hasScreen)
    }

    private fun getActiveBackgroundDrawable() = activeBackground

    private fun setPeriodTabs(chartPeriod: EInvestingChartInterval) {
        // Clearing first keeps repeated showChart calls from adding the periods twice.
        binding.tabPeriods.removeAllTabs()
        EInvestingChartInterval.getIntervals().forEach {
            binding.tabPeriods.newTab().apply {
                // The period is kept as the tab tag so onTabSelected can read it back and pass it
                // to the presenter.
                tag = it
                layoutInflater.inflate(R.layout.investing_element_chart_period, null).apply {
                    val textBinding = InvestingElementChartPeriodBinding.bind(this)
                    textBinding.titleText.apply {
                        text = it.toString()
                        setTextColor(context.resolveAttributeData(R.attr.investing_color_active_button))
                        // Only the tab matching the current period gets the active background when
                        // the tabs are built; later changes are handled by the selection listener.
                        if (chartPeriod == it) {
                            background = getActiveBackgroundDrawable()
                            setTextColor(getCurrentContext().resolveAttributeData(R.attr.investing_color_active_button))
                        }
                    }
                }.also { layout -> customView = layout }
            }.also { tab -> binding.tabPeriods.addTab(tab, chartPeriod == it) }
        }
    }

    private fun toggleDescription() {
        // Six lines is the collapsed height, the same limit refresh applies. If collapsed, the
        // target becomes the full lineCount and the up arrow shows with no gradient; any other
        // maxLines, including one caught mid-animation, collapses back to 6 with the fade
        // gradient. Example: 10 lines collapsed at 6 animate to 10, and the next tap animates from
        // 10 to 6.
        val lines = if (binding.description.maxLines == 6) {
            binding.moreInfoButton.setImageResource(R.drawable.ic_arrow_up)
            binding.containerBtnMore.setBackgroundResource(R.color.transparent)
            binding.description.lineCount
        } else {
            binding.moreInfoButton.setImageResource(R.drawable.ic_arrow_down)
            binding.containerBtnMore.setBackgroundResource(R.drawable.investing_trading_ideas_more_info_gradient)
            6
        }

        // With a single target value the animator reads the start value from the TextView's
        // current maxLines and steps the integer over 250 ms, revealing or hiding lines one by
        // one.
        ObjectAnimator.ofInt(binding.description, "maxLines", lines).apply {
            duration = 250
            start()
        }
    }

    /**
     * Resolved lazily from the fragment's Koin scope, so the presenter is not created before it is
     * first used.
     */
    override val presenter: TradingIdeaPresenter by lazy { scope.get<TradingIdeaPresenter>() }

    override fun initViews() {
        binding.root.setBackgroundColor(ThemeManager.instance.backgroundColor)
    }

    override fun onPause() {
        super.onPause()

        // Cancelling stops an in-flight startUpdates coroutine; unsubscribe then ends any updates
        // that had already begun.
        updatesJob?.cancel()
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()

        // Subscribing runs on Dispatchers.Default, off the main thread. The coroutine belongs to
        // the view lifecycle, so it is cancelled if the view is destroyed first. onPause undoes
        // this subscription and cancels the coroutine; a subscription made after that is undone here.
        updatesJob = viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                presenter.startUpdates()
                if (!isActive) presenter.unsubscribe()
            }
        }
    }

    override fun setupToolbar() {
        presenter.goBack()
    }

    override fun setTabIndex(resId: Int) {
        // When the fragment has no context the drawable is null, so the button image is cleared.
        binding.screenFileButton.setImageDrawable(context?.getDrawable(resId))
    }

    override fun setBadge(pnl: String) {
        binding.takeProfitPnL.text = pnl
    }

    override fun setFooter(pnl: String) {
        binding.stopLossPnL.text = pnl
    }

    override fun setCaption(name: String) {
        binding.symbolName.text = name
    }

    override fun setLabel(name: String, enabled: Boolean) {
        binding.spLeverage.apply {
            text = name
            isEnabled = enabled

            if (enabled) {
                setDrawableEnd(R.drawable.ic_arrow_down)
            } else {
                clearDrawableEnd()
            }
        }
    }

    /**
     * isInvisible keeps the type label's space while hidden, so swapping it with the progress
     * indicator does not shift the layout.
     */
    override fun setActive(visible: Boolean) {
        binding.typeScreenFile.isInvisible = visible
        binding.progressScreenFile.isVisible = visible
    }

    override fun setIcon(title: String) {
        binding.titleText.text = title
    }

    /** The idea's title is this screen's own, not the activity's toolbar title. */
    override fun showTitle(title: String) = setIcon(title)

    override fun setCount(titleId: Int) {
        binding.sideImage.setImageResource(titleId)
    }

    override fun setPosition(id: Int) {
        binding.sideImage.id = id
    }

    override fun setTitle(name: String) {
        binding.nameText.text = name
    }

    override fun setEnabled(visible: Boolean) {
        binding.groupLeverage.isVisible = visible
    }

    override fun setDescription(value: String) {
        binding.edQuantity.setText(value)
    }

    override fun setName(price: String) {
        binding.takeProfitText.text = price
    }

    override fun refresh() {
        // The line count is only known after layout, so the check runs in a layout callback.
        // Example: 9 lines are cut to 6 and the "more" control appears; 4 lines leave the control
        // hidden.
        binding.description?.onLayout {
            if (binding.description.lineCount > 6) {
                binding.description.maxLines = 6
                binding.containerBtnMore.isVisible = true
            } else {
                binding.containerBtnMore.isVisible = false
            }
            true
        }
    }

    override fun setHint(price: String) {
        binding.stopLossText.text = price
    }

    override fun setAttachmentTypeLabel(mime: String) {
        // The MIME text is inserted into the after_dot_placeholder resource format.
        binding.typeAttachmentFile.text = String.format(getCurrentContext().getString(R.string.after_dot_placeholder), mime)
    }

    override fun setSubtitle(name: String, enabled: Boolean) {
        binding.spAccount.apply {
            text = name
            isEnabled = enabled

            if (enabled) {
                setDrawableEnd(R.drawable.ic_arrow_down)
            } else {
                clearDrawableEnd()
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        binding.txtScreenTitle.isVisible = selected
        binding.screenFileButton.isVisible = selected
        binding.typeScreenFile.isVisible = selected
        binding.shadow2.isVisible = selected

        // Stored so a later setChecked call can still account for the screenshot row.
        screenVisible = selected

        // Passes the new value directly rather than the stored field; both are equal here.
        updateTipsVisibility(attachmentVisible, selected)
    }

    override fun setLink(description: String) {
        binding.description.text = description
    }

    override fun showEmptyState() {
        binding.btnSendOrder.apply {
            // Turns the order button into the buy variant, with the buy background and label.
            setBackgroundResId(R.drawable.investing_btn_round_buy)
            setText(getCurrentContext().getString(R.string.investing_trading_ideas_place_buy_order))
        }
    }

    override fun hideEmptyState() {
        // Shows the expired-time error through the order button's own error display.
        binding.btnSendOrder.showErrors(arrayListOf(getCurrentContext().getString(R.string.trading_ideas_error_time_expired)))
    }

    override fun setDismissable(dismissable: Boolean) {
        binding.groupAccount.isVisible = dismissable
    }

    override fun setValue(value: String) {
        binding.stopLossTitle.text = value
    }

    override fun setChecked(attachmentVisible: Boolean) {
        binding.txtAttachmentTitle.isVisible = attachmentVisible
        binding.attachmentFileButton.isVisible = attachmentVisible
        binding.typeAttachmentFile.isVisible = attachmentVisible
        binding.shadow1.isVisible = attachmentVisible

        // Stored so a later setSelected call can still account for the attachment row.
        this.attachmentVisible = attachmentVisible

        updateTipsVisibility(attachmentVisible, screenVisible)
    }

    override fun showBitmap(img: Bitmap) {
        binding.avatarImage.setImageBitmap(img)
    }

    override fun showPlaceholder(show: Boolean) {
        binding.placeholder.isVisible = show
    }

    // chart
    override fun setChartType(interval: EInvestingChartInterval) {
        binding.chart.changeInterval(interval)
    }

    override fun setPeriod(symbolId: SymbolId) {
        // An existing QuoteFragment in the container is reused and just loads the new symbol;
        // otherwise a new one is created and swapped in with a replace. If create returns null,
        // nothing is added.
        val fragment = childFragmentManager.findFragmentById(R.id.containerDataSource)
        val bindFragment = fragment as? QuoteFragment

        if (bindFragment != null) {
            bindFragment.loadSymbol(symbolId)
        } else {
            val snapshotFragment = QuoteFragment.create(symbolId, R.layout.fragment_data_source_oe)
            snapshotFragment?.let {
                childFragmentManager.beginTransaction()
                    .replace(R.id.containerDataSource, it, "SnapshotFragment")
                    .commit()
            }
        }
    }

    override fun setVisible(isVisible: Boolean) {
    }

    override fun showItems(arrayList: ArrayList<String>) {
        // The order button shows the list; showError and showMessage route single strings here.
        binding.btnSendOrder.showErrors(arrayList)
    }

    override fun showChart(account: Account, symbolID: SymbolId, period: EInvestingChartInterval) {
        // The chart is given the symbol and account with an empty third list, then switched to the
        // period before the matching tabs are built.
        binding.chart.updateSymbols(symbolID, account, listOf())
        binding.chart.changeInterval(period)

        setPeriodTabs(period)
    }

    override fun setAskSizeText(price: String) {
        binding.limitPrice.text = price
    }

    override fun setSymbol(mime: String) {
        binding.typeScreenFile.text = String.format(getCurrentContext().getString(R.string.after_dot_placeholder), mime)
    }

    override fun showClosed() {
        binding.btnSendOrder.apply {
            // Turns the order button into the sell variant, which hideMessage also uses.
            setBackgroundResId(R.drawable.investing_btn_round_sell)
            setText(getCurrentContext().getString(R.string.investing_trading_ideas_place_sell_order))
        }
    }

    override fun hideMessage() = showClosed()

    override fun setLoading(loading: Boolean) {
        binding.progressSymbolLoad.isVisible = loading
    }

    override fun showError(error: String) = showItems(arrayListOf(error))

    override fun showMessage(message: String) = showItems(arrayListOf(message))

    override fun setExpanded(visible: Boolean) {
        // Same swap as setActive, but for the attachment's type label and progress indicator.
        binding.typeAttachmentFile.isInvisible = visible
        binding.progressAttachmentFile.isVisible = visible
    }

    override fun reset() {
        // Shows the remove-signal error on the order button.
        binding.btnSendOrder.showErrors(arrayListOf(getCurrentContext().getString(R.string.trading_ideas_error_remove_signal)))
    }

    override fun showWarning(name: String) {
        binding.tradingSystem.text = name
    }

    override fun setSelectedIndex(resId: Int) {
        binding.attachmentFileButton.setImageDrawable(context?.getDrawable(resId))
    }

    override fun setSize(color: Int) {
        // The argument is a theme attribute id, resolved against the current context into a
        // colour.
        binding.symbolName.setTextColor(getCurrentContext().resolveAttributeData(color))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key both yield -1, which is what newInstance(null) produces, and the
        // presenter receives it unchanged.
        val signalId = arguments?.getLong(ParamKey.SIGNAL_ID.key, -1) ?: -1L
        presenter.loadSignal(signalId)

        binding.edQuantity.bindNumberInput { quantity -> presenter.onQuantityChanged(quantity) }

        binding.attachmentFileButton.setOnClickListener { presenter.openAttachment() }
        binding.screenFileButton.setOnClickListener { presenter.openScreenshot() }

        binding.spAccount.setOnClickListener { presenter.showAccountChoice() }
        binding.btnSendOrder.setOnClickListener { presenter.placeOrder() }

        binding.moreInfoButton.setOnClickListener { toggleDescription() }

        // Tapping the description text toggles it like the arrow button.
        binding.description.setOnClickListener { toggleDescription() }

        binding.spLeverage.setOnClickListener { presenter.showLevelChoice() }

        binding.tabPeriods.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Gives haptic feedback on the tab strip for each selection, then moves the shared
                // active background onto the new tab.
                binding.tabPeriods.performHaptic(HapticType.VIBRATE_PRESS)
                tab.customView?.let {
                    val textBinding = InvestingElementChartPeriodBinding.bind(it)
                    textBinding.titleText.background = getActiveBackgroundDrawable()
                }
                // The cast relies on every tab having been built by setPeriodTabs, which sets the
                // period as the tag.
                presenter.setChartInterval(tab.tag as EInvestingChartInterval)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    val textBinding = InvestingElementChartPeriodBinding.bind(it)
                    // Removing the background here leaves only the selected tab highlighted.
                    textBinding.titleText.background = null
                }
            }

            // Reselecting the current period is ignored, so the presenter is not asked to reload
            // the same interval.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    companion object {
        /**
         * A null signal leaves the bundle empty, so onViewCreated falls back to -1.
         */
        fun newInstance(signal: Long?): InvestingIdeasDetailFragment {
            return InvestingIdeasDetailFragment().apply {
                arguments = Bundle().apply {
                    signal?.let {
                        putLong(ParamKey.SIGNAL_ID.key, it)
                    }
                }
            }
        }
    }
}
