/*
 * Shows an instrument search screen whose options travel through the arguments Bundle: newInstance
 * packs them, and onViewCreated reads them back, with fallbacks, into viewModel.initialize.
 * Typing, tab picks and exchange-filter changes go to the view model. Its LiveData streams drive
 * the tab strip, the loading and placeholder views and the adapter's list. Selected, deselected
 * and opened symbols go back to the caller as fragment results under "REQUEST_KEY", which the
 * companion getters read. Event subscriptions follow resume and pause, and the Koin scope is
 * closed when the view is destroyed.
 */
package com.lorrerel.investing.ui.bundle

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.binding.InvestingElementInstrumentBinding
import com.lorrerel.binding.InvestingFragmentLookupBinding
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.investing.ui.bundle.adapters.LookupAdapter
import com.lorrerel.investing.ui.exchangefilter.ExchangeFilterDialog
import com.lorrerel.investing.ui.bundle.koin.KoinHolder
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation
import com.lorrerel.investing.ui.bundle.BundleKey as LookupBundleKey
import com.lorrerel.investing.ui.lookup.PressAction
import com.lorrerel.investing.ui.lookup.SectionType
import com.lorrerel.mvp.BaseMvpFragment
import com.lorrerel.profinanceapi.b.format.AssetClass as InstrumentType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.enums.InstrumentType as EWLInstrumentType
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.hideKeyboard
import com.lorrerel.utils.extension.onTextChanged
import com.lorrerel.utils.extension.popBackStackTo
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.setOnEditorDoneListener
import com.lorrerel.utils.extension.showKeyboard
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R

class LookupFragment : BaseMvpFragment(R.layout.investing_fragment_lookup) {
    companion object {

        /**
         * Reads the removed symbol from a fragment-result Bundle. The safe cast returns null
         * instead of throwing when the key is missing or holds something other than a SymbolId.
         */
        fun getRemoveSymbolId(bundle: Bundle): SymbolId? {
            val symbolId =
                bundle.getSerializable(LookupBundleKey.BUNDLE_KEY_REMOVE_SYMBOL_ID.key)
            return symbolId as? SymbolId
        }

        /**
         * Reads the add key, which both symbolSelectedLive and symbolOpenedLive write, so a caller
         * cannot tell a selection from an opened symbol by this value alone.
         */
        fun getAddSymbolId(bundle: Bundle): SymbolId? {
            val symbolId =
                bundle.getSerializable(LookupBundleKey.BUNDLE_KEY_ADD_SYMBOL_ID.key)
            return symbolId as? SymbolId
        }

        /**
         * Lists are stored as typed arrays so bundleOf can hold them; onViewCreated turns them
         * back with filterIsInstance. Omitted parameters take the defaults here, but a missing key
         * on reading falls back separately, for instance to an empty set of allowed types rather
         * than all of them.
         */
        fun newInstance(
            type: PressAction,
            sections: List<SectionType> = emptyList(),
            symbolIDs: List<SymbolId> = emptyList(),
            hideSymbolIDs: List<SymbolId> = emptyList(),
            allowInstrumentTypes: Array<InstrumentType> = InstrumentType.values(),
            maxSymbols: Int = Int.MAX_VALUE,
            localization: Localisation = DefaultLocalisation(),
            showBack: Boolean = true,
        ) = LookupFragment().apply {
            arguments = bundleOf(
                LookupBundleKey.BUNDLE_KEY_TYPE.key to type,
                LookupBundleKey.BUNDLE_KEY_SECTIONS.key to sections.toTypedArray(),
                LookupBundleKey.BUNDLE_KEY_SYMBOLS.key to symbolIDs.toTypedArray(),
                LookupBundleKey.BUNDLE_KEY_MAX_SYMBOLS.key to maxSymbols,
                LookupBundleKey.BUNDLE_KEY_LOCALISATION.key to localization,
                LookupBundleKey.BUNDLE_KEY_ALLOW_INSTRUMENT_TYPES.key to allowInstrumentTypes,
                LookupBundleKey.BUNDLE_KEY_HIDE_INSTRUMENTS.key to hideSymbolIDs.toTypedArray(),
                LookupBundleKey.BUNDLE_KEY_HEADER_BACK.key to showBack,
            )
        }
    }

    /**
     * On first access, a scope from KoinHolder is linked to the fragment's koinScope before
     * LookupViewModel is resolved, so the view model can draw on definitions from both scopes.
     */
    private val viewModel by lazy {
        val lookupScope = KoinHolder.scope()
        lookupScope.linkTo(koinScope)
        lookupScope.get<LookupViewModel>()
    }

    private val binding by autoClearedBinding(InvestingFragmentLookupBinding::bind)

    /** Attached to each view's instrumentList in onViewCreated. */
    private val adapter by lazy {
        LookupAdapter(requireContext(), onClick = { viewModel.pressItem() })
    }

    /**
     * Only selection is acted on. The cast depends on every tab carrying the type tag set in
     * setupTabs.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            viewModel.onInstrumentTypeSelected(tab.tag as EWLInstrumentType)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Each corner takes an x and a y radius, so eight equal values round all four corners by 4 dp;
     * the fill comes from the type's colour theme attribute.
     */
    private fun createTabBackground(type: EWLInstrumentType): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val radius = dpToPx(4)
            cornerRadii = floatArrayOf(
                radius, radius, radius, radius,
                radius, radius, radius, radius
            )
            setColor(resolveAttributeData(requireContext(), type.colorResId))
        }
    }

    /**
     * Rebuilds the strip from scratch on each sectionsLive emission. The listener is detached
     * while tabs are added and the current one is selected, so the rebuild does not report back
     * through onInstrumentTypeSelected. The strip shows only for more than two types: three types
     * show it, two hide it.
     */
    private fun setupTabs(instrumentTypes: List<EWLInstrumentType>, instrumentType: EWLInstrumentType) {
        binding.tabHostLookup.isVisible = instrumentTypes.size > 2
        binding.tabHostLookup.removeAllTabs()
        binding.tabHostLookup.removeOnTabSelectedListener(tabListener)
        var selectedTab: TabLayout.Tab? = null
        instrumentTypes.forEach {
            val tab = binding.tabHostLookup.newTab()
            tab.setTag(it)
            // Inflated without a parent because setCustomView attaches the view to the tab.
            val view = layoutInflater.inflate(R.layout.investing_element_instrument, null)
            val _binding = InvestingElementInstrumentBinding.bind(view)
            _binding.instrumentTypeText.apply {
                // The ALL type gets no coloured short-name badge.
                isVisible = it != EWLInstrumentType.ALL
                text = ResourceStrings.getString(it.shortNameResId)
                background = createTabBackground(it)
            }
            _binding.instrumentText.apply {
                setText(it.nameID)
                // Only the tab matching the view model's current type is highlighted and kept for
                // selection after the loop.
                if (instrumentType == it) {
                    setTextColor(
                        resolveAttributeData(
                            viewContext,
                            R.attr.investing_color_active_button,
                        )
                    )
                    selectedTab = tab
                }
            }
            tab.setCustomView(view)
            binding.tabHostLookup.addTab(tab)
        }
        selectedTab?.select()
        binding.tabHostLookup.addOnTabSelectedListener(tabListener)
    }

    /**
     * The index goes to the view model unchecked; any range rule lives there.
     */
    fun selectTab(index: Int) {
        viewModel.setSelectedFilter(index)
    }

    override fun initViews() {
        binding.root.setBackgroundColor(ThemeManager.colorTheme.backgroundColor)
    }

    /**
     * Hides the keyboard and pops the parent back stack via popBackStackTo(1). The back button,
     * showProgress and an opened symbol all use it to leave the screen.
     */
    override fun setupToolbar() {
        hideKeyboard(binding.edSearchView)
        parentFragmentManager.popBackStackTo(1)
    }

    override fun showProgress() {
        setupToolbar()
    }

    override fun startObserving() {
        // With no arguments or no key, showBack is false. The back button is visible only when
        // showBack is false, and only then is the host asked to update, if it is an
        // InvestingActivity.
        val showBack = arguments?.getBoolean(LookupBundleKey.BUNDLE_KEY_HEADER_BACK.key, false) ?: false
        binding.btnBack.isVisible = !showBack
        if (!showBack) (requireActivity() as? InvestingActivity)?.updateScreen()
    }

    override fun onDestroyView() {
        // Detached before the view is torn down, so no tab callback reaches a cleared binding.
        binding.tabHostLookup.removeOnTabSelectedListener(tabListener)
        super.onDestroyView()
        // Closed after super, so a fragment created later gets a fresh scope from KoinHolder.
        KoinHolder.scope().close()
    }

    override fun onPause() {
        super.onPause()
        // Paired with subscribeToEvents in onResume, so events are only received while the
        // fragment is resumed.
        viewModel.disposeSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeToEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view's list gets the adapter and its layout manager, and starts empty before any
        // items arrive.
        binding.instrumentList.layoutManager =
            LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
        binding.instrumentList.adapter = adapter
        adapter.submitItems(binding.instrumentList, emptyList())
        binding.btnBack.setOnClickListener {
            setupToolbar()
        }
        binding.btnFilter.setImageDrawable(AppCompatResources.getDrawable(appContext, R.drawable.ic_filter))
        // The keyboard is hidden before the dialog opens. The dialog starts from the current
        // selectedExchanges and hands any change to onExchangeChanged.
        binding.btnFilter.setOnClickListener {
            hideKeyboard(binding.edSearchView)
            ExchangeFilterDialog(viewModel.selectedExchanges) { viewModel.onExchangeChanged(it) }.show(requireActivity())
        }
        binding.edSearchView.setOnEditorDoneListener(EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(binding.edSearchView)
        }
        binding.edSearchView.onTextChanged {
            viewModel.onSearchTextChanged(it)
        }
        viewModel.exchangeFilterVisible.observe(viewLifecycleOwner) {
            // Requires both the view model's flag and a visible content container at the moment of
            // emission. A later change to the container alone does not update the button.
            binding.btnFilter.isVisible = it && binding.containerContent.isVisible
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // While loading, the spinner replaces the placeholder. itemsLive later sets the
            // placeholder by emptiness and always hides the spinner.
            binding.placeholder.isVisible = !it
            binding.progressLoad.isVisible = it
        }
        viewModel.sectionsLive.observe(
            viewLifecycleOwner,
            Observer {
                setupTabs(it, viewModel.instrumentType)
            }
        )
        viewModel.symbolSelectedLive.observe(viewLifecycleOwner, Observer {
            // Select, deselect and open all use the same request key; the caller tells them apart
            // by which bundle key is present.
            setFragmentResult(
                "REQUEST_KEY",
                bundleOf(LookupBundleKey.BUNDLE_KEY_ADD_SYMBOL_ID.key to it)
            )
        })
        viewModel.symbolDeselectedLive.observe(viewLifecycleOwner, Observer {
            setFragmentResult(
                "REQUEST_KEY",
                bundleOf(LookupBundleKey.BUNDLE_KEY_REMOVE_SYMBOL_ID.key to it)
            )
        })
        viewModel.symbolOpenedLive.observe(viewLifecycleOwner, Observer {
            // Null emissions are ignored; a symbol first leaves the screen and then is reported as
            // added.
            it?.let {
                setupToolbar()
                setFragmentResult(
                    "REQUEST_KEY",
                    bundleOf(LookupBundleKey.BUNDLE_KEY_ADD_SYMBOL_ID.key to it)
                )
            }
        })
        viewModel.itemsLive.observe(
            viewLifecycleOwner,
            Observer {
                // An empty list shows the placeholder, so an empty search result and an empty
                // start look the same.
                binding.placeholder.isVisible = it.isEmpty()
                binding.progressLoad.isVisible = false
                adapter.apply {
                    submitItems(binding.instrumentList, it)
                }
            }
        )
        // Read before initialize so the same object sets the hint and reaches the view model, with
        // DefaultLocalisation when absent.
        val localisation =
            arguments?.getSerializable(LookupBundleKey.BUNDLE_KEY_LOCALISATION.key) as? Localisation ?: DefaultLocalisation()
        binding.edSearchView.hint = localisation.hint
        binding.edSearchView.showKeyboard()
        // Runs after every observer is attached. Each missing or mistyped argument falls back:
        // SELECT, empty arrays, Int.MAX_VALUE and an empty allowed-type set.
        viewModel.initialize(
            arguments?.getSerializable(LookupBundleKey.BUNDLE_KEY_TYPE.key) as? PressAction ?: PressAction.SELECT,
            (arguments?.getSerializable(LookupBundleKey.BUNDLE_KEY_SECTIONS.key) as? Array<*>)?.filterIsInstance<SectionType>()?.toTypedArray()
                ?: emptyArray(),
            (arguments?.getSerializable(LookupBundleKey.BUNDLE_KEY_SYMBOLS.key) as? Array<*>)?.filterIsInstance<SymbolId>()?.toTypedArray()
                ?: emptyArray(),
            (arguments?.getSerializable(LookupBundleKey.BUNDLE_KEY_HIDE_INSTRUMENTS.key) as? Array<*>)?.filterIsInstance<SymbolId>()?.toTypedArray()
                ?: emptyArray(),
            arguments?.getInt(LookupBundleKey.BUNDLE_KEY_MAX_SYMBOLS.key, Int.MAX_VALUE) ?: Int.MAX_VALUE,
            localisation,
            (arguments?.getSerializable(LookupBundleKey.BUNDLE_KEY_ALLOW_INSTRUMENT_TYPES.key) as? Array<*>)?.filterIsInstance<InstrumentType>()?.toMutableSet()
                ?: mutableSetOf()
        )
    }
}
