/*
 * Shows a searchable list of instruments, either as a dialog or as a pushed fragment, and reports
 * the user's picks back to the caller as fragment results under "REQUEST_KEY". A caller builds it
 * with createArgs, and onViewCreated unpacks that bundle into LookupViewModel.initialize. The view
 * model then drives the screen through LiveData for loading, tabs, filter visibility and items,
 * while search text, tab picks, exchange filter changes and swipe actions flow back into it. View
 * model event subscriptions follow onResume and onPause, and the shared Koin scope is closed in
 * onDestroy. The caller decodes results with the parse helpers in the companion object.
 */
package com.lorrerel.view.main.lookup

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.strings.StringResolver
import com.lorrerel.binding.ElementInstrumentBinding
import com.lorrerel.binding.FragmentLookupBinding
import com.lorrerel.investing.ui.bundle.BundleKey.*
import com.lorrerel.investing.ui.bundle.LookupViewModel
import com.lorrerel.investing.ui.bundle.koin.KoinHolder
import com.lorrerel.investing.ui.lookup.model.SwipeItem
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation
import com.lorrerel.investing.ui.lookup.PressAction
import com.lorrerel.investing.ui.lookup.SectionType
import com.lorrerel.mvp.BaseMvpSupportFragment
import com.lorrerel.utils.enums.InstrumentType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.enums.InstrumentType as EWLInstrumentType
import com.lorrerel.utils.extension.defaultDialogWidth
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.hideKeyboard
import com.lorrerel.utils.extension.onTextChanged
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.setDialogSize
import com.lorrerel.utils.extension.setOnEditorDoneListener
import com.lorrerel.utils.extension.showKeyboard
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.view.main.lookup.adapter.SwipeItemAdapter
import com.lorrerel.investing.ui.exchangefilter.ExchangeFilterDialog
import com.lorrerel.velocity.R

class LookupFragment : BaseMvpSupportFragment(R.layout.fragment_lookup) {

    private val binding: FragmentLookupBinding by viewBinding(FragmentLookupBinding::bind)

    // The lookup scope is linked to this fragment's scope before resolving the view model
    private val viewModel: LookupViewModel by lazy {
        KoinHolder.scope.apply { linkTo(koinScope) }.get<LookupViewModel>()
    }

    /**
     * Attached to each view's instrumentList in onViewCreated. Entries that are not SwipeItem are
     * dropped, and missing swipe items give an empty list.
     */
    private val adapter by lazy {
        SwipeItemAdapter(
            (arguments?.getSerializable(BUNDLE_KEY_SWIPE_ITEMS.key) as? Array<*>)
                ?.filterIsInstance<SwipeItem>().orEmpty(),
            requireContext(),
            { viewModel.pressItem() },
            { (swipeItem, symbolId) ->
                viewModel.onSwipeAction(
                    swipeItem = swipeItem,
                    symbolId = symbolId
                )
            }
        )
    }

    /**
     * Forwards tab picks to the view model. Each tab's tag is the instrument type set in
     * setupTabs, so the cast holds for tabs built there. Unselect and reselect do nothing.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            viewModel.onInstrumentTypeSelected(tab.tag as EWLInstrumentType)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Public entry for setting the selected filter position, passed unchanged to the view model.
     */
    fun selectItem(position: Int) = viewModel.setSelectedFilter(position)

    /**
     * Closes the screen: it dismisses when shown as a dialog and otherwise pops the parent back
     * stack. Back, swipe and select paths therefore all close it the same way in either mode.
     */
    override fun setupToolbar() {
        if (dialog != null) dismiss() else parentFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Untitled dialog style, set in onCreate because setStyle only takes effect before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment)
    }

    override fun onDestroy() {
        // Closes the shared KoinHolder scope that the viewModel initializer linked to this
        // fragment's scope.
        KoinHolder.scope.close()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Hides the keyboard and detaches the tab listener while binding is still valid, before
        // super tears the view down.
        binding.edSearchView.hideKeyboard()
        binding.tabHost.removeOnTabSelectedListener(tabListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.edSearchView.hideKeyboard()
        // Stops view model event subscriptions once the screen leaves the foreground. onResume
        // restarts them, so the two calls stay paired.
        viewModel.disposeSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeToEvents()
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window only when shown as a dialog; embedded use has no dialog and skips this.
        dialog?.setDialogSize(defaultDialogWidth())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the field with only the leading search icon. The text watcher below fills the end
        // slot once there is text.
        binding.edSearchView.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(appContext, R.drawable.ic_search), null, null, null
        )

        binding.edSearchView.setOnTouchListener { v, event -> onSearchTouch(v, event) }

        // Each view's list gets the adapter, which starts it empty until itemsLive emits.
        binding.instrumentList.layoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
        binding.instrumentList.adapter = adapter
        adapter.updateItems(
            binding.instrumentList,
            listOf()
        )

        binding.btnBack.setOnClickListener { onBackClick(it) }

        binding.btnFilter.setImageDrawable(
            AppCompatResources.getDrawable(appContext, R.drawable.ic_filter)
        )

        binding.btnFilter.setOnClickListener { onFilterClick(it) }

        // Done on the keyboard only hides it, since the search already runs on each text change.
        binding.edSearchView.setOnEditorDoneListener(EditorInfo.IME_ACTION_DONE) { binding.edSearchView.hideKeyboard() }
        // Every edit goes to the view model first, and then the end icon is toggled. The clear
        // icon appears for nonempty text and is removed for empty text, which is what
        // onSearchTouch checks at compoundDrawables[2].
        binding.edSearchView.onTextChanged {
            viewModel.onSearchTextChanged(it)

            if (it.isNotEmpty()) {
                binding.edSearchView.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(appContext, R.drawable.ic_search),
                    null,
                    AppCompatResources.getDrawable(appContext, R.drawable.ic_clear),
                    null
                )
            }

            if (it.isEmpty()) {
                binding.edSearchView.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(appContext, R.drawable.ic_search),
                    null,
                    null,
                    null
                )
            }
        }

        viewModel.exchangeFilterVisible.observe(viewLifecycleOwner) {
            binding.btnFilter.isVisible = it
        }

        // The placeholder shows whenever nothing is loading. The itemsLive observer below then
        // limits it to empty results.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.placeholder.isVisible = !isLoading
            binding.progressLoad.isVisible = isLoading
        }

        // Rebuilds all tabs on each section emission and marks the view model's current
        // instrumentType as selected.
        viewModel.sectionsLive.observe(viewLifecycleOwner) {
            setupTabs(it, viewModel.instrumentType)
        }

        // Null values are skipped. Otherwise the screen closes and the caller gets the swipe item
        // with its symbol, which parseOpenItem reads back.
        viewModel.swipeActionLive.observe(viewLifecycleOwner) {
            it?.let {
                setupToolbar()
                setFragmentResult(
                    "REQUEST_KEY", bundleOf(
                        BUNDLE_KEY_OPEN_ITEM_WITH_SYMBOL_ID.key to it.first,
                        BUNDLE_KEY_SWIPE_SYMBOL_ID.key to it.second,
                    )
                )
            }
        }

        // Reports an added symbol without closing, unlike symbolSelectedLive below, so the screen
        // stays open.
        viewModel.symbolOpenedLive.observe(viewLifecycleOwner) {
            setFragmentResult(
                "REQUEST_KEY",
                bundleOf(BUNDLE_KEY_ADD_SYMBOL_ID.key to it)
            )
        }
        // Reports a removed symbol, which parseRemoveSymbol reads back; the screen stays open.
        viewModel.symbolDeselectedLive.observe(viewLifecycleOwner) {
            setFragmentResult(
                "REQUEST_KEY",
                bundleOf(BUNDLE_KEY_REMOVE_SYMBOL_ID.key to it)
            )
        }

        // Uses the same key as symbolOpenedLive but closes the screen first; null is skipped.
        viewModel.symbolSelectedLive.observe(viewLifecycleOwner) {
            it?.let {
                setupToolbar()
                setFragmentResult(
                    "REQUEST_KEY",
                    bundleOf(BUNDLE_KEY_ADD_SYMBOL_ID.key to it)
                )
            }
        }

        // An empty result shows the placeholder, and any emission ends the progress indicator.
        viewModel.itemsLive.observe(viewLifecycleOwner) {
            binding.placeholder.isVisible = it.isEmpty()
            binding.progressLoad.isVisible = false

            adapter.updateItems(
                binding.instrumentList,
                it
            )
        }

        // Falls back to DefaultLocalisation when the argument is missing or of another type. The
        // same object is passed to the view model below.
        val localisation = arguments?.getSerializable(BUNDLE_KEY_LOCALISATION.key) as? Localisation
            ?: DefaultLocalisation()

        binding.edSearchView.hint = localisation.getSearchHint()

        binding.edSearchView.showKeyboard()

        // Each missing or wrong-typed argument falls back: type to PressAction.SELECT, the section
        // and symbol arrays to empty, and the allowed types to an empty set. Array entries of
        // other types are dropped. The int under BUNDLE_KEY_MAX_SYMBOLS is passed as
        // selectedFilterIndex, or Int.MAX_VALUE when absent. Each allowed InstrumentType expands
        // through its instrumentTypes, and the set removes duplicates.
        viewModel.initialize(
            type = arguments?.getSerializable(BUNDLE_KEY_TYPE.key) as? PressAction
                ?: PressAction.SELECT,
            sections = (arguments?.getSerializable(BUNDLE_KEY_SECTIONS.key) as? Array<*>)
                ?.filterIsInstance<SectionType>()?.toTypedArray() ?: arrayOf(),
            symbolIDs = (arguments?.getSerializable(BUNDLE_KEY_SYMBOLS.key) as? Array<*>)
                ?.filterIsInstance<SymbolId>()?.toTypedArray() ?: arrayOf(),
            hideSymbolIDs = (arguments?.getSerializable(BUNDLE_KEY_HIDE_INSTRUMENTS.key) as? Array<*>)
                ?.filterIsInstance<SymbolId>()?.toTypedArray() ?: arrayOf(),
            selectedFilterIndex = arguments?.getInt(BUNDLE_KEY_MAX_SYMBOLS.key, Int.MAX_VALUE)
                ?: Int.MAX_VALUE,
            localisation = localisation,
            allowInstrumentTypes = (arguments?.getSerializable(BUNDLE_KEY_ALLOW_INSTRUMENT_TYPES.key) as? Array<*>)
                ?.filterIsInstance<InstrumentType>()?.flatMap { it.instrumentTypes }?.toSet() ?: mutableSetOf()
        )
    }

    private fun setupTabs(instrumentTypes: List<EWLInstrumentType>, selectedType: EWLInstrumentType) {
        // The tab bar shows only for three or more types. With two or fewer, the tabs are still
        // built but hidden; for example, [ALL, X] stays hidden.
        binding.tabHost.isVisible = instrumentTypes.size > 2

        // The listener is detached while tabs are rebuilt so that selecting a tab does not notify the view model
        binding.tabHost.removeAllTabs()
        binding.tabHost.removeOnTabSelectedListener(tabListener)

        // Holds the tab whose type equals selectedType, and stays null when no type matches.
        var selectedTabView: TabLayout.Tab? = null
        instrumentTypes.forEach { type ->

            binding.tabHost.newTab().apply {
                tag = type
                customView = layoutInflater.inflate(R.layout.element_instrument, null).apply tabView@{
                    with(ElementInstrumentBinding.bind(this@tabView)) {
                        // The short type label is hidden on the ALL tab and shown on every other
                        // tab.
                        instrumentType.isVisible = type != EWLInstrumentType.ALL
                        instrumentType.text = StringResolver.resolve(type.getShortNameResId())
                        instrumentType.background =
                            type.createInstrumentTypeBackground(
                                binding.tabHost.context,
                                4.dpToPx()
                            )

                        instrument.setText(type.getNameID())

                        // Only the matching tab gets the selected text color here. Other tabs keep
                        // the layout's color, and later tab picks do not repaint them in this
                        // method.
                        if (selectedType == type) {
                            instrument.setTextColor(
                                viewContext.resolveAttributeData(
                                    R.attr.color_instrument_group_selected
                                )
                            )
                            selectedTabView = this@apply
                        }
                    }
                }

                // TabLayout selects the first tab added to an empty bar. Because the listener is
                // detached, that pick does not reach the view model.
                binding.tabHost.addTab(this)
            }
        }


        // Moves the selection to the matching tab, still without notifying. When no tab matched,
        // the first tab stays selected.
        selectedTabView?.select()

        // Reattached last, so only user picks made after the rebuild reach
        // onInstrumentTypeSelected.
        binding.tabHost.addOnTabSelectedListener(tabListener)

    }

    // Clears the query when the clear icon at the end of the search field is tapped
    private fun onSearchTouch(v: View, event: MotionEvent?): Boolean {
        // Acts on finger lift only, and only while the clear icon is present.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (binding.edSearchView.compoundDrawables[2] != null) {
                // This counts a tap as hitting the clear icon when its x is within the icon's
                // width of the field's right edge. For example, with a width of 1000 and a 48 px
                // icon, taps at x ≥ 952 clear the query.
                if (event.x >= binding.edSearchView.width - binding.edSearchView.compoundDrawables[2].bounds.width()) {
                    // Drops the clear icon before clearing the text. Clearing then fires the text
                    // watcher, which sets the same search-only icon for empty text.
                    binding.edSearchView.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(appContext, R.drawable.ic_search),
                        null,
                        null,
                        null
                    )
                    binding.edSearchView.text?.clear()
                }
            }
        }
        // Returns false so the field still handles the touch itself and places the cursor and
        // focus.
        return false
    }

    /**
     * Back closes the screen the same way setupToolbar does in either mode.
     */
    private fun onBackClick(view: View) {
        setupToolbar()
    }

    private fun onFilterClick(view: View) {
        // Hides the keyboard before opening the exchange filter dialog. The dialog starts from the
        // view model's current exchanges and reports each change back to it.
        binding.edSearchView.hideKeyboard()
        ExchangeFilterDialog(
            viewModel.selectedExchanges,
            { viewModel.onExchangeChanged(it) }
        ).show(requireActivity())
    }

    companion object {

        /**
         * Decodes the result posted from swipeActionLive. It returns null if either the item or
         * the symbol is missing or of another type, so a bundle from another result yields null.
         */
        fun parseOpenItem(bundle: Bundle): Pair<SwipeItem, SymbolId>? {
            return Pair(
                first = ((bundle.getSerializable(BUNDLE_KEY_OPEN_ITEM_WITH_SYMBOL_ID.key) as? SwipeItem)
                    ?: return null),
                second = ((bundle.getSerializable(BUNDLE_KEY_SWIPE_SYMBOL_ID.key) as? SymbolId)
                    ?: return null)
            )
        }

        /**
         * Reads the symbol posted by symbolOpenedLive or symbolSelectedLive, and returns null when
         * the bundle carries another result.
         */
        fun parseAddSymbol(bundle: Bundle): SymbolId? =
            bundle.getSerializable(BUNDLE_KEY_ADD_SYMBOL_ID.key) as? SymbolId

        /**
         * Reads the symbol posted by symbolDeselectedLive, and returns null for any other result.
         */
        fun parseRemoveSymbol(bundle: Bundle): SymbolId? =
            bundle.getSerializable(BUNDLE_KEY_REMOVE_SYMBOL_ID.key) as? SymbolId

        /**
         * Builds a fragment whose arguments onViewCreated unpacks. The defaults give no swipe
         * items, the ALL section, no preset or hidden symbols, every InstrumentType allowed and
         * Int.MAX_VALUE for maxSymbols. Lists are stored as arrays because onViewCreated reads
         * them back as Array.
         */
        fun createArgs(
            type: PressAction,
            swipeItems: List<SwipeItem> = listOf(),
            sections: List<SectionType> = listOf(SectionType.ALL),
            symbolIDs: List<SymbolId> = listOf(),
            hideSymbolIDs: List<SymbolId> = listOf(),
            allowInstrumentTypes: Array<InstrumentType> = InstrumentType.values(),
            maxSymbols: Int = Int.MAX_VALUE,
            localization: Localisation = DefaultLocalisation(),
            headerBack: Boolean = true,
        ): LookupFragment = LookupFragment().apply {
            arguments =
                bundleOf(
                    BUNDLE_KEY_SWIPE_ITEMS.key to swipeItems.toTypedArray(),
                    BUNDLE_KEY_SECTIONS.key to sections.toTypedArray(),
                    BUNDLE_KEY_SYMBOLS.key to symbolIDs.toTypedArray(),
                    BUNDLE_KEY_TYPE.key to type,
                    BUNDLE_KEY_MAX_SYMBOLS.key to maxSymbols,
                    BUNDLE_KEY_LOCALISATION.key to localization,
                    BUNDLE_KEY_ALLOW_INSTRUMENT_TYPES.key to allowInstrumentTypes,
                    BUNDLE_KEY_HIDE_INSTRUMENTS.key to hideSymbolIDs.toTypedArray(),
                    BUNDLE_KEY_HEADER_BACK.key to headerBack
                )
        }
    }
}
