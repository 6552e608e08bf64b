/*
 * Shows a list of IPO offers whose content is pushed in by the presenter through the ListingView
 * callbacks, while the fragment turns user input into presenter calls. That input includes the
 * upcoming/listed slider, the country tabs, the sortable table header, the calendar button and row
 * actions. The block given to the adapter delegate builds the ListingAdapter and also sets up the
 * RecyclerView. Presenter event subscriptions live only between onResume and onPause, and the
 * adapter's DisposableBag is disposed when the view is destroyed.
 */
package com.lorrerel.investing.ui.ipo

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.core.symbolinfo.InfoMakerRouter
import com.lorrerel.core.symbolinfo.IpoColumn
import com.lorrerel.binding.InvestingElementAlgorithmFilterBinding
import com.lorrerel.binding.InvestingFragmentIpoBinding
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader
import com.lorrerel.investing.customView.tableHeader.TableHeader
import com.lorrerel.investing.tabs.TabFilter
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.trading.IpoOffer as Instrument
import com.lorrerel.utils.DisposableBag
import com.lorrerel.utils.adapter
import com.lorrerel.utils.enums.ColumnSortDirection as SortDirection
import com.lorrerel.utils.extension.applyLayoutAnimation
import com.lorrerel.utils.extension.notifyVisibleItemsChanged
import com.lorrerel.utils.extension.showTooltip
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.utils.theme.ThemeManager
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.sliderBox.SliderBox

class IpoFragment : BaseMvpLayoutFragment<ListingView, InvestingIPOPresenter>(R.layout.investing_fragment_ipo), ListingView {

    override val presenter by lazy { scope.get<InvestingIPOPresenter>() }
    private val binding by viewBinding(InvestingFragmentIpoBinding::bind)
    /**
     * Bag handed to the adapter delegate; it is disposed in onDestroyView before the superclass
     * tears the view down.
     */
    private val owner = DisposableBag()
    private val adapter: ListingAdapter by adapter(owner) {
        val imRouter: InfoMakerRouter = scope.get()
        ListingAdapter(
            imRouter, emptyList(),
            presenter.getSubscribedDetails()
        ) { actionId: Int, instrument: Instrument ->
            // action ids are the adapter's click kinds
            when (actionId) {
                // Any action id other than 0, 1 and 3 falls through the when and does nothing.
                0 -> presenter.onIpoClicked(instrument)
                1 -> presenter.handleSymbolUpdate(instrument.symbol)
                3 -> presenter.openIpoDetails(instrument)
            }
        }.apply {
            // Captured under another name because inside list.apply the bare name adapter resolves
            // to the RecyclerView's own adapter property.
            val ipoAdapter = this
            with(binding) {
                list.apply {
                    setHasFixedSize(true)
                    // With no view cache and no item animator, rows leaving the screen go straight
                    // to the pool and content changes are not animated.
                    setItemViewCacheSize(0)
                    itemAnimator = null
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    adapter = ipoAdapter
                }
            }
        }
    }



    override fun showTab(type: ListingTab) {
        binding.modeSwitch.setSelected(type.key)
    }

    /**
     * Full replacement: open rows are closed and the recycled pool is cleared so no pooled view
     * keeps old state, then the fall-down animation replays.
     */
    override fun showItems(items: List<Instrument>) {
        adapter.setItems(items)
        adapter.closeOpenItems()
        binding.list.recycledViewPool.clear()
        binding.list.applyLayoutAnimation(R.anim.layout_animation_fall_down)
    }

    override fun showSortOptions(
        countries: List<TabFilter>,
        current: TabFilter
    ) {
        binding.countryTabHost.removeAllTabs()
        // Remembers which newly built tab matches current; if none matches, nothing is selected
        // explicitly after the loop.
        var selectedTab: TabLayout.Tab? = null
        countries.forEach { tabflag ->
            val tab = binding.countryTabHost.newTab().apply {
                tag = tabflag
                val view = layoutInflater.inflate(R.layout.investing_element_algorithm_filter, null)
                bindCountry(view, tabflag, current)
                setCustomView(view)
            }
            // TabLayout selects the first tab added to an empty layout, so the selection listener
            // from onViewCreated can fire here before the posted select runs.
            binding.countryTabHost.addTab(tab)
            // Matching relies on TabFilter equality, not identity.
            if (current == tabflag) {
                selectedTab = tab
            }
        }
        // Posted so the selection happens after the freshly added tabs are laid out.
        binding.countryTabHost.post {
            selectedTab?.select()
        }
    }

    override fun showTableHeaders(items: List<TableHeader>, selected: TableHeader, data: List<IpoColumn>) {
        // The header is reset before its sort default and items are applied, so old sort state
        // does not carry over.
        binding.tableHeader.reset()
        binding.tableHeader.defaultSort = presenter.getSortDirection()
        binding.tableHeader.showSort = true
        binding.tableHeader.updateItems(items, selected)
        adapter.data = data
    }

    override fun showProgress(show: Boolean) {
        binding.progressLoad.isVisible = show
    }

    override fun initViews() {
        binding.btnCalendar.setTextColor(ThemeManager.instance.colorTheme.accentColor)
        TextViewCompat.setCompoundDrawableTintList(
            binding.btnCalendar,
            ColorStateList.valueOf(ThemeManager.instance.colorTheme.accentColor)
        )
        binding.root.setBackgroundColor(ThemeManager.instance.colorTheme.backgroundColor)
    }

    override fun showError(value: String) {
        // Error text is shown in the calendar button's label.
        binding.btnCalendar.text = value
    }

    /**
     * Same reset as showItems but refreshes rows through the adapter instead of replaying the
     * layout animation.
     */
    override fun showUpdatedItems(items: List<Instrument>) {
        adapter.setItems(items)
        adapter.closeOpenItems()
        binding.list.recycledViewPool.clear()
        adapter.refreshItems()
    }

    override fun setListVisible(visible: Boolean) {
        // Only the country tab strip is shown or hidden here.
        binding.countryTabHost.isVisible = visible
    }

    override fun appendItems(items: List<Instrument>) {
        adapter.setItems(items)
        // Unlike the other two list updates, open rows and the pool are kept and only visible
        // items are notified.
        binding.list.notifyVisibleItemsChanged(0)
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        // Controls visibility of the calendar button, not its enabled state.
        binding.btnCalendar.isVisible = isEnabled
    }

    override fun setErrorVisible(visible: Boolean) {
        binding.placeholder.isVisible = visible
    }

    override fun setupToolbar() {
        presenter.navigateBack()
    }

    override fun onDestroyView() {
        owner.dispose()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with subscribeEvents in onResume, so presenter events are handled only while the
        // fragment is resumed.
        presenter.clearDisposables()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tableHeader.setOnInvestingTableListener(object : InvestingTableHeader.SortListener {
            override fun onSortChanged(tag: Any, direction: SortDirection) {
                presenter.applyStoredFilter(tag, direction)
            }
        })
        binding.titleText.text = ResourceStrings.instance.getString(R.string.investing_ipo)
        binding.infoButton.setOnClickListener {
            it.showTooltip(ResourceStrings.instance.getString(R.string.investing_ipo_tooltip))
        }
        binding.modeSwitch.apply {
            setItems(arrayListOf(
                SliderItem(getString(R.string.investing_upcoming), R.id.investing_id_upcoming),
                SliderItem(getString(R.string.investing_listed), R.id.investing_id_listed)
            ))
            setTint(ThemeManager.instance.colorTheme.accentColor)
            setDisableTextColor(ThemeManager.instance.colorTheme.accentColor)

            setOnSelectListener(object : SliderBox.OnSelectListener {
                override fun onSelect(position: Int) {
                    // Routing uses the slider item's id rather than its position, so reordering
                    // the items in setItems does not change which mode is chosen.
                    when(binding.modeSwitch.getItemAt(position).id){
                        R.id.investing_id_upcoming -> presenter.switchToUpcoming()
                        R.id.investing_id_listed -> presenter.switchToListed()
                    }
                }
            })
        }
        binding.btnCalendar.setOnClickListener {
            presenter.showPeriodChoices()
        }
        binding.countryTabHost.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag is always a TabFilter set in showSortOptions; passing it as both
                // arguments draws this tab in the selected color.
                val flag = tab.tag as TabFilter
                bindCountry(tab.customView, flag, flag)
                presenter.selectTabFilter(tab.tag as TabFilter)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val flag = tab.tag as TabFilter
                // Null selection makes bindCountry fall back to the secondary text color.
                bindCountry(tab.customView, flag, null)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Called after all listeners are registered so filters arriving through showSortOptions
        // reach a wired tab host.
        presenter.refreshTabFilters()
    }

    /**
     * A null view is ignored; the text is first set to the secondary color and switched to primary
     * only when selectedCountry equals country, and a null icon clears the image.
     */
    private fun bindCountry(view: View?, country: TabFilter, selectedCountry: TabFilter?) {
        view?.let {
            InvestingElementAlgorithmFilterBinding.bind(it).apply {
                titleText.apply {
                    text = country.name
                    setTextColor(ThemeManager.instance.colorTheme.secondaryTextColor)
                    if (selectedCountry == country)
                        setTextColor(ThemeManager.instance.colorTheme.primaryTextColor)
                }
                imageIcon.setImageDrawable(country.icon?.let{ resIcon -> ContextCompat.getDrawable(requireContext(), resIcon)})
            }
        }
    }

    companion object {
        fun newInstance() = IpoFragment()
    }
}
