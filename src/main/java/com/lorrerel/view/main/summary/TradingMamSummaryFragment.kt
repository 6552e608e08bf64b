/*
 * Lists the account statement operations of a MAM summary for a chosen calendar period and, on
 * tablets, shows the first or pressed operation in a details pane beside the list. The view model
 * comes from a scope held by MamSummaryScopeHolder. onViewCreated subscribes to its items, pressed
 * item and loading state, onResume and onPause start and dispose it, and onDestroyView closes that
 * scope. The calendar button opens a period choice whose answer goes back to the view model, which
 * then feeds the list through the same observers.
 */
package com.lorrerel.view.main.summary

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.OperationListBinding
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.symbolinfo.AccountStatementField
import com.lorrerel.investing.ui.mamSummary.MamSummaryViewModel
import com.lorrerel.investing.ui.mamsummary2.MamSummaryScopeHolder
import com.lorrerel.mvp.BaseMvpFragment
import com.lorrerel.profinanceapi.trading.AccountStatement
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.replaceFragment
import com.lorrerel.utils.extension.runAfterUpdate
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.summary.details.MamSummaryDetailsFragment

class TradingMamSummaryFragment : BaseMvpFragment(R.layout.fragment_mam_summary) {
    /**
     * Resolved on first use from the shared summary scope, which is linked to this fragment's
     * koinScope before the lookup.
     */
    private val viewModel: MamSummaryViewModel by lazy {
        MamSummaryScopeHolder.instance.scope.apply { linkTo(koinScope) }
            .get<MamSummaryViewModel>(MamSummaryViewModel::class, null, null)
    }

    private val binding by viewBinding(OperationListBinding::bind)

    /**
     * Built on first access, which also sets up the RecyclerView through binding, so it must not
     * be touched before the view exists; its columns are operation type, relative date and amount.
     */
    private val adapter by lazy {
        MamSummaryAdapter(
            context = requireContext(),
            addClickCallback = { viewModel.pressItem(it) },
            AccountStatementField.OPERATION_TYPE,
            AccountStatementField.DATE_RELATIVE,
            AccountStatementField.AMOUNT
        ).apply {
            binding.list.setHasFixedSize(true)
            binding.list.itemAnimator = null
            binding.list.addItemDecoration(
                ExcludingDividerDecoration(requireContext().getDrawable(R.drawable.divider_list))
            )
            binding.list.layoutManager =
                LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
            binding.list.adapter = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.txtTitle.text =
            ResourceStrings.instance.getString(R.string.account_manager_mam_summery)
        (requireActivity() as MainActivity).setAccountInfoVisible(true)
        binding.txtOperationType.text =
            ResourceStrings.instance.getString(AccountStatementField.OPERATION_TYPE.strResId)
        binding.txtValue.text =
            ResourceStrings.instance.getString(AccountStatementField.AMOUNT.strResId)

        viewModel.items.observe(viewLifecycleOwner) { items ->
            binding.placeholder.setVisibility(if (items.isEmpty()) View.VISIBLE else View.GONE)
            // Taken before update so the first non-empty load can be told apart: going from 0 to 5
            // items shows and selects the first item, while a list that becomes empty passes a
            // null statement to the details pane.
            val oldItemsCount = adapter.itemCount
            adapter.update(binding.list, items)
            runAfterUpdate {
                if (oldItemsCount == 0 && items.isNotEmpty()) {
                    items.first().showDetailsFor()
                    // Posted to the list so the selection runs later from its message queue, after
                    // this callback has finished.
                    binding.list.post { adapter.select(items.first()) }
                } else if (items.isEmpty()) {
                    null.showDetailsFor()
                }
            }
        }

        // The details pane is only present on tablets
        viewModel.pressedItem.takeIf { isTablet() }?.observe(viewLifecycleOwner) {
            it.showDetailsFor()
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // The placeholder shows only when loading has ended with no items, and while loading
            // it stays hidden even for an empty list.
            binding.placeholder.setVisibility(
                if (!it && viewModel.items.value.isNullOrEmpty()) View.VISIBLE else View.GONE
            )
            binding.progressLoad.setVisibility(if (!it) View.GONE else View.VISIBLE)
        }

        binding.btnCalendar.setOnClickListener { onActionClick(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Paired with viewModel.onResume, so each resume is matched by a dispose on pause.
        viewModel.dispose()
    }

    override fun onDestroyView() {
        (requireActivity() as MainActivity).setAccountInfoVisible(false)
        super.onDestroyView()
        // Closes the shared scope the view model was taken from, after the view itself has been
        // torn down.
        MamSummaryScopeHolder.instance.scope.close()
    }

    private fun AccountStatement?.showDetailsFor() {
        // the details pane stands beside the list on a tablet; a phone has no room for it
        if (!isTablet()) return
        // A null receiver reaches newInstance as is, which happens when the list becomes empty.
        val fragment = MamSummaryDetailsFragment.newInstance(this)
        requireActivity().supportFragmentManager.replaceFragment(
            fragment,
            R.id.detailContainer,
            false,
            "TabletMAMSummaryDetailsFragment"
        )
    }

    private fun onActionClick(view: View) {
        DialogManager.instance.createChoiceItem<CalendarPeriod> {
            // Falls back to TODAY while no period has been selected.
            itemDefault { viewModel.selectedPeriod.value ?: CalendarPeriod.TODAY }
            itemsTitle { viewModel.periods.map { it.toString() } }
            itemsValue { viewModel.periods.toList() }
            onItemSelected { viewModel.selectPeriod(it) }
        }
    }

    companion object Factory {
        fun create() = TradingMamSummaryFragment()
    }
}
