/*
 * Shows account details either as a full-width dialog or as a regular screen. While its view
 * exists it hides the activity's main content, and it can embed a pie chart child fragment. Data
 * flows one way: the view model's refresh and event subscriptions fill LiveData, observers copy it
 * into the views, and user actions (group taps, account or asset choices, the link checkbox) call
 * back into the view model. Event subscriptions follow resume and pause, while observers follow
 * the view lifecycle.
 */
package com.lorrerel.view.main.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.AccountDetailsBinding
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.cells.LocaleHelper
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.investing.ui.piechart.InvestingPieChartFragment
import com.lorrerel.mvp.BaseMvpSupportFragment
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.utils.extension.addFragment
import com.lorrerel.utils.extension.autoClearedValue
import com.lorrerel.utils.extension.dialogFullWidth
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.runWithActivity
import com.lorrerel.utils.extension.setDialogSize
import com.lorrerel.utils.extension.setEndDrawable
import com.lorrerel.utils.extension.setPartialSizeText
import com.lorrerel.utils.extension.setTooltip
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.main.MainActivity
import com.lorrerel.velocity.R

class AccountDetailsFragment : BaseMvpSupportFragment() {

    /**
     * Built from the fragment's inflated view with AccountDetailsBinding::bind, so it can only be
     * read once onCreateView has returned the layout.
     */
    private val binding by autoClearedValue(AccountDetailsBinding::bind)

    /**
     * Resolved from the Koin scope on first access rather than at construction, so the scope must
     * be ready by the time onViewCreated or onResume first touches it.
     */
    private val viewModel by lazy { koinScope.get<AccountDetailsViewModel>() }

    /**
     * Both are assigned in setupRecycler; reading them earlier throws, which is why setupRecycler
     * runs before setupUi registers the items observer that uses the adapter.
     */
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mAccountRvAdapter: AccountRvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style and custom theme only affect the fragment when it is shown as a
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_account_details, container, false)
    }

    override fun onDestroyView() {
        // Undoes the hideContent call made in onViewCreated, so the activity's main content is
        // shown again whenever this view is torn down.
        super.onDestroyView()
        runWithActivity {
            (requireActivity() as MainActivity).showContent()
        }
    }

    override fun onPause() {
        // Paired with subscribeToEvents in onResume, so view model events are subscribed only
        // between resume and pause.
        super.onPause()
        viewModel.clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeToEvents()
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is hosted as a screen. In dialog mode the size is
        // applied here because the dialog window exists once onStart runs.
        dialog?.apply {
            setDialogSize(dialogFullWidth())
        }
    }

    // Closes the dialog, or navigates back when shown as a regular screen
    override fun setupToolbar() {
        // back(1) is only reached when the fragment is not a dialog, which is the same test
        // setupUi uses to choose the close icon.
        if (dialog != null) {
            dismiss()
        } else {
            (requireActivity() as MainActivity).mainNavigator.back(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runWithActivity {
            (requireActivity() as MainActivity).hideContent()
        }

        // The pie chart is shown only when the current account allows it
        if (ServerApi.Instance.executor.cache.currentAccount?.settings?.isPieChartEnabled == true) {
            binding.containerPieDiagram.visibility = View.VISIBLE
            // A restored child fragment manager may already hold the chart after the view is
            // recreated, so the tag lookup stops a second chart from being added.
            if (childFragmentManager.findFragmentByTag("InvestingPieChartFragment") == null) {
                val fragment = InvestingPieChartFragment.create()
                childFragmentManager.addFragment(fragment, binding.containerPieDiagram.id, tag = "InvestingPieChartFragment")
            }
        } else {
            binding.containerPieDiagram.visibility = View.GONE
        }

        // Order matters: the adapter must exist before setupUi observes items, and refresh is
        // requested only after all observers are registered.
        setupRecycler()
        setupUi()
        viewModel.refresh()
    }

    private fun setupRecycler() {
        mLayoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)

        mAccountRvAdapter = AccountRvAdapter(
                onGroupClicked = { viewModel.toggleGroup(it) }
        )

        binding.moreInfoList.also {
            it.layoutManager = mLayoutManager
            it.adapter = mAccountRvAdapter
            // With no item animator, list updates such as expanding or collapsing a group through
            // toggleGroup redraw without change animations.
            it.itemAnimator = null
            it.addItemDecoration(ExcludingDividerDecoration(
                    divider = AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.divider_list
                    )
            ))
        }
    }

    private fun setupUi() {

        if (dialog != null) {
            // In dialog mode the back button shows a close icon; either way its click goes through
            // setupToolbar, which dismisses or navigates back.
            binding.btnBack.setImageResource(R.drawable.ic_close)
        }
        binding.btnBack.setOnClickListener {
            setupToolbar()
        }

        binding.imgInfoAccountLink.setOnClickListener {
            it.setTooltip(
                ResourceStrings.instance.getString(R.string.account_detail_tooltip_account_link)
            )
        }
        // setChecked on a CompoundButton fires this listener when the state changes, so the
        // accounts observer setting isChecked can also call setValuesHidden.
        binding.chkAccountLink.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setValuesHidden(isChecked)
        }

        viewModel.items.observe(viewLifecycleOwner) {
            mAccountRvAdapter.submitList(it)
        }

        viewModel.accounts.observe(viewLifecycleOwner) { items ->

            val visibility = if (items.size > 1) View.VISIBLE else View.GONE
            binding.widgetContainer.visibility = visibility
            binding.imgInfoAccountLink.visibility = visibility
            binding.chkAccountLink.visibility = visibility

            // Falls back to an empty name when no item is marked selected; the checkbox is checked
            // if at least one item is linked.
            binding.txtAccount.text = items.firstOrNull { item -> item.isSelected }?.account?.name ?: ""
            binding.chkAccountLink.isChecked = items.any { item -> item.isLinked }

            if (items.size > 1) {
                binding.txtAccount.setEndDrawable(R.drawable.ic_arrow_down)
                // The listener captures this emission's items, and each new emission replaces it,
                // so the choice dialog always lists the latest accounts.
                binding.txtAccount.setOnClickListener {

                    // Titles are mapped from items in the same order as itemsValue, the currently
                    // selected item is preselected, and the chosen item's account goes to
                    // selectAccount.
                    DialogManager.instance.createChoiceItem<AccountItem> {
                        itemDefault { items.firstOrNull { item -> item.isSelected } }
                        itemsTitle { items.map { item -> item.account.name } }
                        itemsValue { items }
                        setOnItemSelected { viewModel.selectAccount(it.account) }
                    }
                }
            } else {
                binding.txtAccount.setEndDrawable(null)
                binding.txtAccount.setOnClickListener(null)
            }
        }

        viewModel.assets.observe(viewLifecycleOwner) { items ->

            binding.txtAccountAsset.text = items.firstOrNull { item -> item.isSelected }?.assetInfo?.asset?.name ?: ""
            binding.txtAccountAsset.visibility = if (items.size > 1) View.VISIBLE else View.GONE

            if (items.size > 1) {
                binding.txtAccountAsset.setEndDrawable(R.drawable.ic_arrow_down)
                binding.txtAccountAsset.setOnClickListener {

                    DialogManager.instance.createChoiceItem<AssetItem> {
                        itemDefault { items.firstOrNull { item -> item.isSelected } }
                        // Assets without a name appear as empty titles but remain selectable; the
                        // chosen item's assetInfo goes to selectAsset.
                        itemsTitle { items.map { item -> item.assetInfo.asset?.name ?: "" } }
                        itemsValue { items }
                        setOnItemSelected { viewModel.selectAsset(it.assetInfo) }
                    }
                }
            } else {
                binding.txtAccountAsset.setEndDrawable(null)
                binding.txtAccountAsset.setOnClickListener(null)
            }
        }

        viewModel.cardInfo.observe(viewLifecycleOwner) { card ->
            if (card == null) {
                binding.containerCard.visibility = View.GONE
            } else {
                binding.containerCard.visibility = View.VISIBLE

                binding.txtValuePendingCash.also { pendingCash ->
                    pendingCash.text = card.pendingCash.text
                    // The integer part is the text before the first locale decimal separator and
                    // is drawn at the big size. For example, "1,234.56" with "." gives "1,234".
                    // split always returns at least one piece, so text without a separator is
                    // sized as a whole.
                    pendingCash.setPartialSizeText(
                            card.pendingCash.text.split(LocaleHelper.instance.decimalSeparator)[0],
                            R.dimen.investing_text_integer_part_big_size
                    )
                    pendingCash.setTextColor(card.pendingCash.color)
                    // Assigning layoutParams again requests a new layout, so the height is
                    // re-measured for the mixed-size text.
                    pendingCash.layoutParams = pendingCash.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                binding.txtValueOpenPnL.also { openPnL ->
                    openPnL.text = card.openPnL.text
                    // Uses the same split as pending cash but with the smaller integer size;
                    // available cash below does the same.
                    openPnL.setPartialSizeText(
                            card.openPnL.text.split(LocaleHelper.instance.decimalSeparator)[0],
                            R.dimen.investing_text_integer_part_small_size
                    )
                    openPnL.setTextColor(card.openPnL.color)
                    openPnL.layoutParams = openPnL.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                binding.txtValueAvailableCash.also { availableCash ->
                    availableCash.text = card.availableCash.text
                    availableCash.setPartialSizeText(
                            card.availableCash.text.split(LocaleHelper.instance.decimalSeparator)[0],
                            R.dimen.investing_text_integer_part_small_size
                    )
                    availableCash.setTextColor(card.availableCash.color)
                    availableCash.layoutParams = availableCash.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                binding.txtValueChange.also { change ->

                    change.text = if (card.changeSign == 0) {
                        binding.txtValueChange.setTextColor(
                                requireContext().resolveAttributeData(
                                    R.attr.color_number_positive
                                )
                        )
                        String.format(
                            ResourceStrings.instance.getString(R.string.percent_placeholder),
                            card.changePercent
                        )
                    }
                    else if (card.changeSign > 0) {
                        binding.txtValueChange.setTextColor(
                                requireContext().resolveAttributeData(
                                    R.attr.color_number_positive
                                )
                        )
                        String.format(
                            ResourceStrings.instance.getString(R.string.percent_placeholder),
                            "↑" + card.changePercent
                        )
                    }
                    else {
                        binding.txtValueChange.setTextColor(
                                requireContext().resolveAttributeData(
                                    R.attr.color_number_negative
                                )
                        )
                        String.format(
                            ResourceStrings.instance.getString(R.string.percent_placeholder),
                            "↓" + card.changePercent
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads everything it shows from the view model and the
         * cached current account.
         */
        fun create() = AccountDetailsFragment()
    }
}
