/*
 * Runs a market consensus screen with a long/short switch, a row of exchange tabs and an
 * instrument list, all driven by a presenter resolved from the Koin scope. User actions go to the
 * presenter: switch picks, tab picks, the back button and the adapter's callbacks. LiveData
 * observers push the chosen type, the items, the empty state and the exchange names back into the
 * views. Presenter events are subscribed in onResume, disposed in onPause and unsubscribed in
 * onDestroy. The activity's main container is hidden while the view exists and shown again on
 * destroy.
 */
package com.lorrerel.view.main.instrumentlist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.binding.FragmentMarketConsensusBinding
import com.lorrerel.mvp.BaseMvpFragment
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.CenterLayoutManager
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.consensus.MarketConsensusType

class MarketConsensusFragment : BaseMvpFragment(R.layout.fragment_market_consensus) {

    companion object {
        fun create() = MarketConsensusFragment()
    }

    /**
     * Resolved on first use, from setupToolbar or onViewCreated, so koinScope must already be
     * available then.
     */
    private val presenter: MarketConsensusViewModel by lazy {
        koinScope.get<MarketConsensusViewModel>()
    }

    private val binding: FragmentMarketConsensusBinding by viewBinding(FragmentMarketConsensusBinding::bind)

    // Reloads the items when the list becomes active again
    private var active: Boolean = true
        set(value) {
            // Only a false-to-true change reloads: true→true or false→false does nothing, and the
            // initial true means the first onViewCreated does not reload.
            if (!field && value != field) {
                presenter.reloadItems()
            }
            // Assigned after the check so that the check compares against the old value.
            field = value
        }
    /**
     * Index 0 must stay LONG and index 1 SHORT, because the select listener indexes this list by
     * position and updateSwitcher selects positions 0 and 1.
     */
    private val items by lazy {
        listOf(
            SliderItem(
                MarketConsensusType.LONG.toString(), MarketConsensusType.LONG.id,
                MarketConsensusType.LONG
            ),
            SliderItem(
                MarketConsensusType.SHORT.toString(), MarketConsensusType.SHORT.id,
                MarketConsensusType.SHORT
            )
        )
    }
    /**
     * Null until onViewCreated, so the observers reach it through safe calls.
     */
    private var adapter: InstrumentListAdapter? = null

    override fun setupToolbar() {
        presenter.showAccountStatus()
    }

    override fun onDestroy() {
        // The host is cast to MainActivity, so this fragment assumes it is hosted there.
        activity?.let {
            (requireActivity() as MainActivity).setMainContainerVisible(true)
        }
        presenter.unsubscribeEvents()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.disposeSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            (requireActivity() as MainActivity).showContent()
        }
        activity?.let {
            (requireActivity() as MainActivity).setMainContainerVisible(false)
        }

        // The MainActivity calls run before super.onViewCreated, so content is shown and the
        // container hidden first.
        super.onViewCreated(view, savedInstanceState)

        active = true

        adapter = createAdapter()

        binding.txtTitle.text = ResourceStrings.instance.getString(R.string.fragment_market_consensus_title)
        binding.modeSwitch.setItems(items)
        // An item whose section is not a MarketConsensusType is ignored.
        binding.modeSwitch.setOnSelectListener { pos ->
            (items[pos].section as? MarketConsensusType)?.let { type ->
                presenter.onMarketConsensusTypeChanged(type)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The cast holds for tabs built in updateExchangeTabs, which set each tag to the
                // exchange name.
                presenter.onExchangeChanged(tab.tag as String)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.btnBack.setOnClickListener { presenter.showAccountStatus() }

        // Bound to viewLifecycleOwner, so observers stop with the view rather than with the
        // fragment.
        presenter.marketConsensusTypeLiveData.observe(viewLifecycleOwner, Observer { displayMode ->
            adapter?.setDisplayMode(displayMode)
            updateSwitcher(displayMode)
        })
        presenter.itemsLiveData.observe(viewLifecycleOwner, Observer { items ->
            adapter?.run {
                // Updates that arrive while the adapter reports itself unbound are dropped; the
                // next false→true change of active calls reloadItems to catch up.
                if (active) {
                    setItems(items)
                }
            }
        })
        presenter.isEmptyLiveData.observe(viewLifecycleOwner, Observer { isEmpty ->
            binding.placeholder.visibility = if (isEmpty) View.VISIBLE else View.GONE
        })
        presenter.exchangeNamesLiveData.observe(viewLifecycleOwner, Observer { exchanges ->
            updateExchangeTabs(exchanges)
            // With zero or one exchange there is nothing to choose, so the tabs are hidden.
            binding.tabLayout.visibility = if (exchanges.size > 1) View.VISIBLE else View.GONE
        })
    }

    private fun updateSwitcher(type: MarketConsensusType?) {
        // A null type leaves the switch as it is.
        when (type) {
            MarketConsensusType.LONG -> {
                binding.modeSwitch.setSelected(0)
                binding.modeSwitch.setBackgroundResource(R.drawable.switcher_background_market_consensus_long)
                binding.modeSwitch.setActiveTabDrawableRes(R.drawable.switcher_round_market_consensus_long)
            }
            MarketConsensusType.SHORT -> {
                binding.modeSwitch.setSelected(1)
                binding.modeSwitch.setBackgroundResource(R.drawable.switcher_background_market_consensus_short)
                binding.modeSwitch.setActiveTabDrawableRes(R.drawable.switcher_round_market_consensus_short)
            }
            else -> {}
        }
    }

    private fun updateExchangeTabs(list: List<String>) {
        // Tabs are rebuilt from scratch on each emission, and the tab whose name equals
        // presenter.exchange is added as selected.
        binding.tabLayout.removeAllTabs()

		for (it in list) {
			binding.tabLayout.addTab(
				binding.tabLayout.newTab().apply {
					tag = it
					// Every tab view gets the same id.
					view.id = R.id.id_market_consensus_exchanges
					text = it
				}, presenter.exchange == it)
		}
    }

    private fun createAdapter(): InstrumentListAdapter {
        // The first callback feeds the adapter's bound state into active, which drives both the
        // dropping of updates and the reload.
        val adapter = InstrumentListAdapter(
            koinScope.get(),
            { bound -> active = bound },
            { presenter.updateExchanges(it) },
            { presenter.onTradeClicked(it) },
            { presenter.openExchangeDetails(it) }
        ).apply {

            binding.lstItems.run {
                setHasFixedSize(true)
                // A null animator means item changes are shown without animation.
                itemAnimator = null
                layoutManager = CenterLayoutManager(appContext, RecyclerView.VERTICAL, false)
                addItemDecoration(ExcludingDividerDecoration(requireContext().getDrawable(R.drawable.divider_list_1dp)))
                // Inside run, `this` is the RecyclerView, so this@apply is needed to refer to the
                // adapter.
                this.adapter = this@apply
            }
        }
        return adapter
    }
}
