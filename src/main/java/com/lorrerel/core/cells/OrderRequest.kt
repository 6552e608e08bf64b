package com.lorrerel.core.cells

/**
 * The empty selection: what the screen tracks (ScreenTracker) and the chart is opened with when no
 * symbol, order or position is chosen; the chart then shows its placeholder.
 */
class OrderRequest
