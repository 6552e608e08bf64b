/*
 * Shows a dialog of quote data (bid, ask and last price, size and venue) for one symbol, with a
 * QuotePresenter calling the QuoteView setters here. create stores the layout resource id and
 * symbol id in the arguments, and later steps read both back from there. onViewCreated binds the
 * views, wires the buttons and hands the stored symbol to the presenter. onResume subscribes the
 * presenter to events and onPause disposes it. showOpen and showClosed resize the parent
 * container, and whether the layout is the chart or the oe variant decides the icon, the width and
 * which titles show.
 */
package com.lorrerel.view.main.quote

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.mvp.BaseMvpDialogFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.showMessage
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.Placeholder
import com.lorrerel.view.customViews.StatusDrawables
import kotlin.math.min

class QuoteFragment(@LayoutRes resId: Int) : BaseMvpDialogFragment<QuoteView, QuotePresenter>(resId), QuoteView {
    /**
     * Resolved from the base class's scope on first access, not at construction.
     */
    override val presenter: QuotePresenter by lazy {
        scope.get<QuotePresenter>()
    }

    /**
     * Parent passed to onCreateView; showOpen and showClosed rewrite its layout params, not those
     * of this fragment's own root view.
     */
    private var container: ViewGroup? = null

    /**
     * View fields stay null until onViewCreated binds them, so every setter uses ?. and does
     * nothing before binding.
     */
    private var btnOpe: ConstraintLayout? = null
    private var tableLayout: TableLayout? = null
    private var btnDelay: ImageButton? = null
    private var btnInfo: ImageView? = null
    private var imgOpe: ImageView? = null
    private var tableLayer: ConstraintLayout? = null
    private var tableRoot: FrameLayout? = null
    private var placeholder: Placeholder? = null

    private var txtTitleDataSource: TextView? = null
    private var txtValueBidPrice: TextView? = null
    private var txtValueAskPrice: TextView? = null
    private var txtValueLastPrice: TextView? = null
    private var txtValueBidSize: TextView? = null
    private var txtValueAskSize: TextView? = null
    private var txtValueLastSize: TextView? = null
    private var txtValueBidVenue: TextView? = null
    private var txtValueAskVenue: TextView? = null
    private var txtValueLastVenue: TextView? = null

    private var txtTitle: TextView? = null

    private var progressLoad: ProgressBar? = null

    protected fun getQuotePresenter() = presenter

    /**
     * Writing the symbol into arguments as well means onViewCreated re-applies it if the view is
     * rebuilt; if arguments is null only the presenter is updated.
     */
    fun loadSymbol(symbolId: SymbolId) {
        arguments?.putString(BUNDLE_KEY_SYMBOL_ID, symbolId.toString())
        getQuotePresenter().setSymbol(symbolId)
    }

    companion object {
        const val BUNDLE_KEY_LAYOUT_RES_ID = "BUNDLE_KEY_LAYOUT_RES_ID"
        const val BUNDLE_KEY_SYMBOL_ID = "BUNDLE_KEY_SYMBOL_ID"

        /**
         * Returns null for symbols the presenter does not support, so callers must handle a
         * missing fragment.
         */
        fun create(symbolId: SymbolId, @LayoutRes layoutResId: Int): QuoteFragment? {
            if (QuotePresenter.isSupported(symbolId)) {
                return QuoteFragment(layoutResId).apply {
                    arguments = bundleOf(
                        QuoteFragment.BUNDLE_KEY_LAYOUT_RES_ID to layoutResId,
                        QuoteFragment.BUNDLE_KEY_SYMBOL_ID to symbolId.toString()
                    )
                }
            }
            return null
        }
    }

    /**
     * The chart icon is picked only when the stored layout id equals fragment_data_source_chart;
     * if imgOpe is not yet bound, the ?. call sets nothing.
     */
    override fun initLifecycle() {
        val isChart = arguments?.getInt(BUNDLE_KEY_LAYOUT_RES_ID) ==
                R.layout.fragment_data_source_chart

        val drawable = if (isChart) {
            StatusDrawables.Icons.Drawables.chartIcon(appContext)
        } else {
            StatusDrawables.Icons.Drawables.defaultIcon(appContext)
        }
        imgOpe?.setImageDrawable(drawable)
    }

    /**
     * Visible content hides the info button and leaves the open button fully opaque; hidden
     * content shows the info button and dims the open button to 50%.
     */
    override fun setContentVisible(isVisible: Boolean) {
        btnInfo?.visibility = if(isVisible) View.GONE else View.VISIBLE
        btnOpe?.alpha = if(isVisible) 1f else 0.5f
    }

    /**
     * Non-blank text shows the placeholder and hides the table; INVISIBLE keeps the table's space,
     * so the panel does not shrink. Null, "" or "  " restores the table and removes the
     * placeholder.
     */
    override fun setStatusMessage(text: String?) {
        placeholder?.setText(text ?: "")
        tableRoot?.visibility = if(text.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
        placeholder?.visibility = if(text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun setBannerVisible(isVisible: Boolean) {
        btnDelay?.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(errorText: String) {
        btnInfo?.showMessage(errorText)
    }

    fun setTitleVisible(isVisible: Boolean) {
        txtTitle?.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    /**
     * This and the other bid/ask/last setters show the no_value_one string when the presenter
     * passes null.
     */
    override fun setBidText(text: String?) {
        txtValueBidPrice?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    override fun setPriceLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the table's size, so the progress bar takes its place
        // without the layout jumping.
        tableLayout?.visibility = if(isLoading) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        progressLoad?.visibility = if(isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setAskText(text: String?) {
        txtValueAskPrice?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    override fun setLastText(text: String?) {
        txtValueLastPrice?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    override fun showUnavailable() {
        dismiss()
    }

    override fun setBidSizeText(text: String?) {
        txtValueBidSize?.text = text ?:
        ResourceStrings.instance.getString(R.string.no_value_one)
    }

    override fun setAskSizeText(text: String?) {
        txtValueAskSize?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    /**
     * Collapses the panel: the chart variant shrinks to its content width, while other layouts
     * keep the full parent width.
     */
    override fun showClosed() {
        imgOpe?.isSelected = false
        tableLayer?.visibility = View.GONE

        val layoutParams = container?.layoutParams

        if (arguments?.getInt(BUNDLE_KEY_LAYOUT_RES_ID) == R.layout.fragment_data_source_chart) {
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Assigning layoutParams back, rather than only mutating the object, is what makes Android
        // lay the container out again.
        container?.layoutParams = layoutParams

        setTitleVisible(true)
    }

    override fun setLastSizeText(text: String?) {
        txtValueLastSize?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    override fun setBidVenueText(text: String?) {
        txtValueBidVenue?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    /**
     * Expands the panel, sizing the container by layout variant as showClosed does.
     */
    override fun showOpen() {
        tableLayer?.visibility = View.VISIBLE
        imgOpe?.isSelected = true

        val layoutParams = container?.layoutParams

        if (arguments?.getInt(BUNDLE_KEY_LAYOUT_RES_ID) ==
            R.layout.fragment_data_source_chart) {

            // In the chart layout the panel takes most of the parent's width, capped at 350dp
            val parentWidth = (container?.parent as View).width

            // Example: a parent 1000 px wide gives 920 px; if 350.dpToPx() yields 700 px, min
            // picks 700, while a 500 px parent gives 460 and stays under the cap.
            val layoutWidth = (parentWidth * 0.92).toInt()

            layoutParams?.width = min(layoutWidth, 350.dpToPx().toInt())

        } else {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        container?.layoutParams = layoutParams

        // While open, the title shows only for the oe layout.
        setTitleVisible(arguments?.getInt(BUNDLE_KEY_LAYOUT_RES_ID) ==
                R.layout.fragment_data_source_oe)
    }

    override fun setAskVenueText(text: String?) {
        txtValueAskVenue?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    /**
     * Resets all nine price, size and venue fields to the same no_value_one text.
     */
    override fun clearStatus() {
        val noValue = ResourceStrings.instance.getString(R.string.no_value_one)

        txtValueBidPrice?.text = noValue
        txtValueAskPrice?.text = noValue
        txtValueLastPrice?.text = noValue

        txtValueBidSize?.text = noValue
        txtValueAskSize?.text = noValue
        txtValueLastSize?.text = noValue

        txtValueBidVenue?.text = noValue
        txtValueAskVenue?.text = noValue
        txtValueLastVenue?.text = noValue

    }

    override fun setLastVenueText(text: String?) {
        txtValueLastVenue?.text = text ?:
            ResourceStrings.instance.getString(R.string.no_value_one)
    }

    /**
     * The open width was computed from the parent's previous width, so the presenter closes the
     * panel on rotation or any other configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        getQuotePresenter().close()
    }

    override fun onCreateView(inflater: LayoutInflater,
                                       container: ViewGroup?,
                                       savedInstanceState: Bundle?): View {
        // Kept for showOpen and showClosed, which resize this parent.
        this.container = container

        // The layout comes from the arguments written by create; attachToRoot is false because the
        // fragment framework adds the returned view itself.
        return inflater.inflate(
            arguments?.getInt(BUNDLE_KEY_LAYOUT_RES_ID) ?: -1,
            container,
            false)
    }

    /**
     * Paired with onResume so the presenter receives events only while the fragment is resumed.
     */
    override fun onPause() {
        getQuotePresenter().dispose()
        super.onPause()
    }

    override fun onResume() {
        getQuotePresenter().subscribeToEvents()
        super.onResume()
    }

    /**
     * All views are bound before super.onViewCreated, so they are already set when the base
     * class's code runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        btnOpe = view.findViewById(R.id.btnOpen)

        tableLayout = view.findViewById(R.id.tableLayout)

        btnDelay = view.findViewById(R.id.btnDelay)
        btnInfo = view.findViewById(R.id.btnInfo)

        imgOpe = view.findViewById(R.id.imgOpen)

        tableLayer = view.findViewById(R.id.table)
        tableRoot = view.findViewById(R.id.tableRoot)
        placeholder = view.findViewById(R.id.placeholder)

        txtTitleDataSource = view.findViewById(R.id.txtTitleDataSource)

        txtValueBidPrice = view.findViewById(R.id.txtValueBidPrice)
        txtValueAskPrice = view.findViewById(R.id.txtValueAskPrice)
        txtValueLastPrice = view.findViewById(R.id.txtValueLastPrice)

        txtValueBidSize = view.findViewById(R.id.txtValueBidSize)
        txtValueAskSize = view.findViewById(R.id.txtValueAskSize)
        txtValueLastSize = view.findViewById(R.id.txtValueLastSize)

        txtValueBidVenue = view.findViewById(R.id.txtValueBidVenue)
        txtValueAskVenue = view.findViewById(R.id.txtValueAskVenue)
        txtValueLastVenue = view.findViewById(R.id.txtValueLastVenue)

        txtTitle = view.findViewById(R.id.txtTitle)

        progressLoad = view.findViewById(R.id.progressLoad)

        super.onViewCreated(view, savedInstanceState)

        // For the oe layout the data source title is INVISIBLE, which keeps its space in the
        // layout.
        txtTitleDataSource?.visibility = if (arguments?.getInt(BUNDLE_KEY_LAYOUT_RES_ID) ==
            R.layout.fragment_data_source_oe) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        btnOpe?.setOnClickListener {
            getQuotePresenter().open()
        }

        btnDelay?.setOnClickListener {
            it.showMessage(
                ResourceStrings.instance.getString(R.string.fragment_market_operation_delayed_data)
            )
        }

        // The presenter state is updated first, then the symbol saved in arguments is applied, so
        // a rebuilt view shows the same symbol again.
        getQuotePresenter().updateDataSourceState()

        arguments?.getString(BUNDLE_KEY_SYMBOL_ID)?.let {
            getQuotePresenter().setSymbol(SymbolId(it))
        }
    }
}
