/*
 * Shows an investing account summary in a dialog: available cash, pending cash and open P&L
 * values, a percent change, and a percent chart that can be shown or hidden. Each time the
 * fragment resumes, it asks its presenter to load data on the IO dispatcher, and the presenter
 * then fills the screen through the setter methods here. A tap on the container flips the chart
 * button's selected state and then calls the presenter, whose toggleChartContainer call reads that
 * state to open or close the chart. A single masking transformation is shared by the four value
 * views and is swapped in or out by applyMasking.
 */
package com.lorrerel.investing.ui.accountinfo

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.util.StateSet
import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.cells.LocaleHelper.instance as LocaleHelper
import com.lorrerel.core.cells.OrderField
import com.lorrerel.binding.InvestingFragmentAccountInfoBinding
import com.lorrerel.mvp.BaseMvpDialogFragment
import com.lorrerel.profinanceapi.utils.numbers.isZero
import com.lorrerel.utils.extension.attachCloseListener
import com.lorrerel.utils.extension.weakRef
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.setPartialSizeText
import com.lorrerel.utils.extension.setTint
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.utils.view.state.ViewStates
import com.lorrerel.view.customViews.MaskingTransformationMethod
import com.lorrerel.view.main.chart.percentChart.PercentChartItem
import com.lorrerel.view.main.chart.proChart.renderers.formatters.PercentFormatter
import com.lorrerel.velocity.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InvestingAccountInfoFragment : BaseMvpDialogFragment<AccountInfoView, AccountInfoPresenter>(R.layout.investing_fragment_account_info), AccountInfoView {

    /**
     * Weak reference to the close callback returned by attachCloseListener. Once the referent is
     * collected, get() returns null and the hide step is silently skipped.
     */
    private var chartHideCallback: WeakReference<() -> Unit>? = null

    /**
     * One instance is shared by all four value views, so setting its isMasked flag affects all of
     * them at once.
     */
    private val passwordMask = MaskingTransformationMethod()
    private val showNumbers = HideReturnsTransformationMethod.getInstance()
    /**
     * Resolved from the scope only on first access.
     */
    override val presenter: AccountInfoPresenter by lazy { scope.get<AccountInfoPresenter>() }

    private val binding by viewBinding(InvestingFragmentAccountInfoBinding::bind)

    override fun initViews() {
        binding.btnChart.setTint(ThemeManager.colorTheme.iconTint)
        binding.btnVisible.setTint(ThemeManager.colorTheme.iconTint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is built, so it sets a title-less dialog with the investing
        // style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InvestingDialogStyle)
    }

    /**
     * Only the integer part gets the small size. For example, text "1,234.56" with "." as the
     * separator gives split[0] = "1,234". If the separator is absent, split[0] is the whole text.
     */
    override fun setAvailableCash(keyItem: OrderField) {
        val valueText = keyItem.text
        val split = valueText.split(LocaleHelper.decimalSeparator)
        binding.apply {
            availableCashTitle.text = keyItem.title
            availableCashValue.text = valueText
            availableCashValue.setPartialSizeText(split[0], R.dimen.investing_text_integer_part_small_size)
            availableCashValue.setTextColor(keyItem.color)
            // Changing height alone does not request a new layout. Assigning layoutParams back on
            // the next line is what makes the view re-measure.
            availableCashValue.layoutParams.height = LayoutParams.WRAP_CONTENT
            availableCashValue.layoutParams = availableCashValue.layoutParams
        }
    }

    /**
     * Same steps as setAvailableCash, but the integer part uses the big size dimension.
     */
    override fun setPendingCash(keyItem: OrderField) {
        val valueText = keyItem.text
        val split = valueText.split(LocaleHelper.decimalSeparator)
        binding.apply {
            pendingCashTitle.text = keyItem.title
            pendingCashValue.text = valueText
            pendingCashValue.setPartialSizeText(split[0], R.dimen.investing_text_integer_part_big_size)
            pendingCashValue.setTextColor(keyItem.color)
            pendingCashValue.layoutParams.height = LayoutParams.WRAP_CONTENT
            pendingCashValue.layoutParams = pendingCashValue.layoutParams
        }
    }

    /**
     * Same steps as setAvailableCash, using the small integer size.
     */
    override fun setOpenPnL(keyItem: OrderField) {
        val valueText = keyItem.text
        val split = valueText.split(LocaleHelper.decimalSeparator)
        binding.apply {
            openPnLTitle.text = keyItem.title
            openPnLValue.text = valueText
            openPnLValue.setPartialSizeText(split[0], R.dimen.investing_text_integer_part_small_size)
            openPnLValue.setTextColor(keyItem.color)
            openPnLValue.layoutParams.height = LayoutParams.WRAP_CONTENT
            openPnLValue.layoutParams = openPnLValue.layoutParams
        }
    }

    override fun setChartVisible(visible: Boolean) {
        // GONE also disables chart toggling, because the container click handler checks for
        // VISIBLE.
        binding.btnChart.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Zero gets the positive color and no arrow. Positive values get "↑" and everything else gets
     * "↓" with the negative color. For example, change 0.5 with value "0.50" formats "↑0.50" into
     * the percent placeholder.
     */
    override fun showPercentChange(change: Double, value: String) {
        when {
            change.isZero() -> {
                binding.changeValue.setTextColor(requireContext().resolveAttributeData(R.attr.color_number_positive))
                binding.changeValue.text = ResourceStrings.getString(R.string.percent_placeholder).format(value)
            }
            change > 0 -> {
                binding.changeValue.setTextColor(requireContext().resolveAttributeData(R.attr.color_number_positive))
                binding.changeValue.text = ResourceStrings.getString(R.string.percent_placeholder).format("↑$value")
            }
            else -> {
                binding.changeValue.setTextColor(requireContext().resolveAttributeData(R.attr.color_number_negative))
                binding.changeValue.text = ResourceStrings.getString(R.string.percent_placeholder).format("↓$value")
            }
        }
    }

    /**
     * Passes a copy of the list to the chart, then refreshes it so the new data is drawn.
     */
    override fun setChartData(value: List<PercentChartItem>) {
        // One day in milliseconds
        binding.linearChart.setData(value.toList(), 86400000L)
        binding.linearChart.refresh()
    }

    override fun toggleChartContainer(isVisible: Boolean) {
        // The branch follows the button's selected state, not the parameter. The container click
        // flips that state before the presenter calls this method.
        if (binding.btnChart.isSelected) {
            // The registered callback hides the chart and deselects the button, so later calls see
            // the closed state.
            chartHideCallback = binding.containerCard.attachCloseListener(requireActivity().window) {
                binding.containerChartView.visibility = View.GONE
                binding.btnChart.isSelected = false
            }.weakRef()
            binding.containerChartView.visibility = View.VISIBLE
        } else chartHideCallback?.get()?.invoke()
    }

    override fun applyMasking(isMask: Boolean) {
        // The eye button's selection mirrors isMask. The mask flag is updated even in the branch
        // that does not install the mask.
        binding.btnVisible.isSelected = isMask
        passwordMask.isMasked = isMask

        if (isMask) {
            binding.pendingCashValue.transformationMethod = showNumbers
            binding.availableCashValue.transformationMethod = showNumbers
            binding.openPnLValue.transformationMethod = showNumbers
            binding.changeValue.transformationMethod = showNumbers
        } else {
            binding.pendingCashValue.transformationMethod = passwordMask
            binding.availableCashValue.transformationMethod = passwordMask
            binding.openPnLValue.transformationMethod = passwordMask
            binding.changeValue.transformationMethod = passwordMask
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the presenter after the fragment's own pause handling.
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Tied to the view lifecycle, so the load is cancelled when the view is destroyed. The
        // loadData call itself runs on IO.
        viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                presenter.loadData()
            }
        }
    }

    override fun setupToolbar() {
        // Closes an open chart through the stored callback. If the chart is closed, nothing
        // happens.
        if (binding.btnChart.isSelected) {
            chartHideCallback?.get()?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnVisible.setOnClickListener { presenter.togglePasswordVisible() }
        // Selection is flipped first because toggleChartContainer decides on it. Clicks do nothing
        // while the chart button is hidden.
        binding.container.setOnClickListener {
            if (binding.btnChart.visibility == View.VISIBLE) {
                binding.btnChart.isSelected = !binding.btnChart.isSelected
                presenter.toggleChartContainer()
            }
        }

        binding.linearChart.setup()
        binding.linearChart.setMainNumberFormatter(PercentFormatter(2))

        // Painting the time-scale line transparent hides it while leaving the renderer in place.
        binding.linearChart.timeScaleRendererSettings.linePaint.setColor(Color.TRANSPARENT)
    }

    override fun initLifecycle() {
        // A StateListDrawable uses the first state that matches. WILD_CARD matches any state, so
        // it must be added after the checked state.
        val passwordVisibleDrawable = StateListDrawable().apply {
            addState(ViewStates.checked(), AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_open))
            addState(StateSet.WILD_CARD, AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_close))
        }

        binding.btnVisible.setImageDrawable(passwordVisibleDrawable)

        // The checked state shows a close icon. Any other state shows the pending-cash chart icon.
        val buttonDrawable = StateListDrawable().apply {
            addState(
                    ViewStates.checked(),
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_close)
            )
            addState(
                    StateSet.WILD_CARD,
                    AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.investing_ic_pending_cash_chart
                    )
            )
        }
        binding.btnChart.setImageDrawable(buttonDrawable)
    }

    companion object {
        /**
         * Creates the fragment without arguments. Everything it displays comes from the presenter.
         */
        fun newInstance() = InvestingAccountInfoFragment()
    }
}
