package com.lorrerel.utils.extension

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.lorrerel.binding.SymbolHeaderBinding
import com.lorrerel.profinanceapi.trading.SymbolInfo

/*
 * The extension forms the chart screen imports: a view's size, a label that acts as a button, and
 * the symbol header.
 */

/** A phone's screen: less than 600 dp on its short side. */
fun isSmallScreen(context: Context? = null): Boolean = isPhone(context)

/**
 * Keeps [heightTop] pixels free at the bottom of the view (its content lies above them, the view's own bounds stay), e.g.
 * for a sheet over its lower part; 0 gives them back.
 */
fun View.setHeight(heightTop: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, heightTop)
}

fun View.setWidth(width: Int) {
    layoutParams?.let {
        it.width = width
        layoutParams = it
    }
}

/** The label acts as a button: it takes clicks and shows the pressed state. */
fun TextView.makeSelectable() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
    isClickable = true
    isFocusable = true
}

/** The symbol's name, description and icon; a tap on the header calls [onClick]. */
fun SymbolHeaderBinding.bindSymbol(symbol: SymbolInfo, onClick: () -> Unit) {
    nameText.text = symbol.bracketedName
    descriptionText.text = symbol.getDescription()
    val size = (logoImage.layoutParams?.height ?: 0).takeIf { it > 0 } ?: 40.dpToPx().toInt()
    logoImage.setImageBitmap(symbol.createSymbolIcon(root.context, size) {})
    rootLayout.setOnClickListener { onClick() }
}
