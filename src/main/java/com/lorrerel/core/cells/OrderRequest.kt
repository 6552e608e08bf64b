package com.lorrerel.core.cells

import com.lorrerel.profinanceapi.model.symbol.SymbolId

/**
 * A selection for the chart pane: what the screen tracks (ScreenTracker) and the chart is opened
 * with. Without a symbol it is the empty selection (no symbol, order or position chosen) and the
 * chart shows its placeholder; with one (a symbol's request, SymbolInfo.orderRequest) the chart
 * shows that symbol.
 */
class OrderRequest @JvmOverloads constructor(val symbolId: SymbolId? = null)
