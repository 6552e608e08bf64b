/*
 * Builds its layout in code: a title text taken from the arguments, then an empty vertical
 * container that refreshItems refills in full each time. Make instances through newInstance, since
 * both onCreateView and onViewCreated read the arguments and requireArguments throws when there
 * are none. The presenter receives the symbol id and fields once the view exists, and is told of
 * resume and pause alongside the fragment.
 */
package com.lorrerel.investing.ui.instrumentProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.lorrerel.binding.ItemOptionMasterInfoBinding
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.symbolinfo.InstrumentStatField
import com.lorrerel.investing.customView.InvestingTextView
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.profinanceapi.model.symbol.SymbolId

/**
 * The profile section (InstrumentProfileItem) of the instrument info screen: its title, then a
 * title and value row for each of the instrument's statistics fields, as its presenter builds them.
 */
class InstrumentProfileFragment : BaseMvpLayoutFragment<InstrumentProfileView, InstrumentProfilePresenter>(), InstrumentProfileView {

    companion object {
        private const val BUNDLE_KEY_SYMBOL_ID = "BUNDLE_KEY_SYMBOL_ID"
        private const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
        /**
         * The fields list is stored as a Serializable, which is why newInstance takes an
         * ArrayList.
         */
        private const val BUNDLE_KEY_FIELDS = "BUNDLE_KEY_FIELDS"

        @JvmStatic
        fun newInstance(symbolId: String, title: String, fields: ArrayList<InstrumentStatField>) = InstrumentProfileFragment().apply {
            // bundleOf stores the ArrayList as a Serializable, which onViewCreated reads back with
            // getSerializable.
            arguments = bundleOf(BUNDLE_KEY_SYMBOL_ID to symbolId, BUNDLE_KEY_TITLE to title, BUNDLE_KEY_FIELDS to fields)
        }
    }

    /**
     * Lazy, so the presenter is fetched from the scope on first use.
     */
    override val presenter by lazy { scope.get<InstrumentProfilePresenter>() }

    /**
     * Assigned in onCreateView. A showItems call before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rows: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(InvestingTextView(inflater.context, null).apply { text = requireArguments().getString(BUNDLE_KEY_TITLE) })
            rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
            addView(rows)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unchecked cast holds only for the ArrayList that newInstance stored under this key.
        @Suppress("UNCHECKED_CAST")
        presenter.onCreate(SymbolId(requireArguments().getString(BUNDLE_KEY_SYMBOL_ID) ?: ""),
            requireArguments().getSerializable(BUNDLE_KEY_FIELDS) as List<InstrumentStatField>)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // The presenter is paused before the fragment's own pause, the reverse of the order in
        // onResume.
        presenter.onPause()
        super.onPause()
    }

    /**
     * The first showing and later updates render the same way.
     */
    override fun showItems(items: List<InfoRow>) = refreshItems(items)

    override fun refreshItems(items: List<InfoRow>) {
        // Clearing first makes each call replace the rows, so 3 items after 5 leave 3 rows.
        rows.removeAllViews()
        items.forEach {
            // Passing true attaches the inflated row to rows at once.
            val row = ItemOptionMasterInfoBinding.inflate(layoutInflater, rows, true)
            row.txtTitle.text = it.title
            row.txtValue.text = it.text
            row.txtValue.setTextColor(it.textColor)
        }
    }
}
