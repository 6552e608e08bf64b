/*
 * Shows a MAM summary screen with a balance that can be masked, a list of account statement
 * operations and a period picker. Values flow one way from MamSummaryViewModel live data (items,
 * loading, balance, balanceVisible, selectedPeriod) into the views, and clicks flow back through
 * toggleBalanceVisible and selectPeriod. The view model is taken from a shared holder scope, and
 * that scope is closed in onDestroyView. The view model is paused with dispose in onPause and
 * restarted with onResume in onResume, so it only works while the screen is in the foreground.
 */
package com.lorrerel.investing.ui.mamsummary

import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.util.StateSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.cells.LocaleHelper
import com.lorrerel.core.symbolinfo.AccountStatementField
import com.lorrerel.binding.InvestingFragmentMamSummaryBinding
import com.lorrerel.investing.dialogs.InvestingDialogs as DialogManager
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.investing.ui.details.MarketInfoFragment
import com.lorrerel.investing.ui.mamsummary2.MamSummaryScopeHolder
import com.lorrerel.investing.ui.mamSummary.MamSummaryViewModel
import com.lorrerel.investing.ui.operations.OperationsAdapter
import com.lorrerel.mvp.BaseMvpFragment
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.utils.view.state.ViewStates
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.extension.applyIntegerPartSize
import com.lorrerel.utils.extension.autoClearedValue
import com.lorrerel.utils.extension.setTint
import com.lorrerel.utils.theme.ThemeManager
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.MaskingTransformationMethod

class MamSummaryFragment : BaseMvpFragment(R.layout.investing_fragment_mam_summary) {
    // The view model lives in the MAM summary scope, linked to this fragment's scope
    private val viewModel: MamSummaryViewModel by lazy {
        // Resolved on first use, so the holder scope is linked to this fragment's scope only then,
        // not at construction.
        MamSummaryScopeHolder.instance.scope.run {
            linkTo(this@MamSummaryFragment.scope)
            get(MamSummaryViewModel::class, null, null)
        }
    }
    private val binding: InvestingFragmentMamSummaryBinding by autoClearedValue(InvestingFragmentMamSummaryBinding::bind)

    /**
     * Applied to the balance text while the balance is hidden.
     */
    private val choiceView: MaskingTransformationMethod by lazy {
        MaskingTransformationMethod()
    }

    /**
     * Applied to the balance text while the balance is visible, so digits show unmasked.
     */
    private val hideReturnsMethod: HideReturnsTransformationMethod by lazy {
        HideReturnsTransformationMethod.getInstance()
    }

    /**
     * Built on first access, which is the first items emission; each view's list gets it on its
     * first items.
     */
    private val listAdapter: OperationsAdapter
            by lazy {
                // Columns are operation type, relative date and amount, in that order; tapping a
                // row opens the statement details as a child dialog.
                OperationsAdapter(
                    requireContext(),
                    AccountStatementField.OPERATION_TYPE,
                    AccountStatementField.DATE_RELATIVE,
                    AccountStatementField.AMOUNT
                ) {
                    MarketInfoFragment.newAccountStatementInstance(it, true).show(
                        childFragmentManager,
                        "InvestingInfoFragment"
                    )
                }
            }

    /**
     * Paints labels, frame, eye icon, background and the calendar drawable with the current theme
     * colors.
     */
    override fun initPresenter() = binding.run {
        with(ThemeManager.instance.colorTheme) {
            operationTypeText.setTextColor(textColor)
            valueText.setTextColor(textColor)
            calendarButton.setTextColor(textColor)
            frame.setBackgroundColor(frameColor)
            btnVisible.setTint(iconColor)
            root.setBackgroundColor(backgroundColor)
            TextViewCompat.setCompoundDrawableTintList(calendarButton, ColorStateList.valueOf(textColor))
        }

        // Keeps the expression body's type Unit, whatever the last call inside the block returns.
        Unit
    }

    override fun bindViews() {
        // The selected state shows the open eye, and any other state shows the closed eye.
        binding.btnVisible.setImageDrawable(StateListDrawable().apply {
            addState(
                ViewStates.selected(),
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_open)
            )
            // The wildcard matches every state, so it must be added after the selected state or it
            // would always win.
            addState(
                StateSet.WILD_CARD,
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_close)
            )
        })
    }

    override fun setupToolbar() {
        (requireActivity() as InvestingActivity).selectMenuItem(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the shared scope with the view, so the view model's dependencies are not kept
        // past the view.
        MamSummaryScopeHolder.instance.scope.close()
    }

    override fun onPause() {
        super.onPause()
        viewModel.dispose()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.operationTypeText.setText(
            ResourceStrings.instance.getString(
                AccountStatementField.OPERATION_TYPE.strResId
            )
        )
        binding.valueText.setText(
            ResourceStrings.instance.getString(
                AccountStatementField.AMOUNT.strResId
            )
        )

        // With more than one account the activity reloads its data; with one or none the header
        // shows the MAM summary title.
        if (ServerApi.Instance.executor.session.accounts.size > 1) {
            (requireActivity() as InvestingActivity).reloadData()
        } else {
            (requireActivity() as InvestingActivity).headerTitle =
                ResourceStrings.instance.getString(R.string.account_manager_mam_summery)
        }

        binding.btnVisible.setOnClickListener {
            viewModel.toggleBalanceVisible()
        }

        viewModel.items.observe(viewLifecycleOwner) {
            // The placeholder is shown only when the emitted list is empty.
            binding.placeholder.isVisible = it.isEmpty()
            // Each view's list gets the adapter on its first items.
            if (binding.list.adapter !== listAdapter) binding.list.run {
                // Rows are fixed-size and item animations are off, so updates redraw without
                // animation.
                setHasFixedSize(true)
                itemAnimator = null
                layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
                adapter = listAdapter
            }
            listAdapter.updateItems(binding.list, it)
        }

        viewModel.balanceVisible.observe(viewLifecycleOwner) {
            binding.btnVisible.isSelected = it
            binding.balanceText.transformationMethod =
                if (it) hideReturnsMethod else choiceView
        }

        // Both this observer and the items observer set the placeholder; this one keeps it hidden
        // while the list has items.
        viewModel.loading.observe(viewLifecycleOwner) {
            // For example, loading false with items null or empty shows the placeholder, while
            // loading true always hides it.
            binding.placeholder.isVisible = !it && viewModel.items.value.isNullOrEmpty()
            binding.progressLoad.isVisible = it
        }

        viewModel.selectedPeriod.observe(viewLifecycleOwner) { period ->
            binding.calendarButton.text = period.toString()
        }

        viewModel.balance.observe(viewLifecycleOwner) {
            // A null balance leaves the previous title, text and color in place.
            it?.let { balance ->
                binding.balanceTitleText.setText(balance.title)
                // The first part is the integer part, for example "1234" from "1234.56" when the
                // separator is "."; with no separator it is the whole value.
                val arr = balance.value.split(LocaleHelper.instance.separator)
                binding.balanceText.apply {
                    text = balance.value
                    // Enlarges only the integer part of the shown value.
                    applyIntegerPartSize(arr[0], R.dimen.investing_text_integer_part_big_size)
                    setTextColor(balance.color)
                }
            }
        }

        binding.calendarButton.setOnClickListener {
            DialogManager.createChoiceItem {
                // Falls back to TODAY when no period has been chosen yet.
                itemDefault { viewModel.selectedPeriod.value ?: CalendarPeriod.TODAY }
                // Titles and values come from the same periods list in the same order, so a picked
                // title maps to its period.
                itemsTitle { viewModel.periods.map { it.toString() } }
                itemsValue { viewModel.periods.toList() }
                setOnSelect { viewModel.selectPeriod(it) }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the view model.
         */
        fun create(): MamSummaryFragment {
            return MamSummaryFragment()
        }
    }
}
