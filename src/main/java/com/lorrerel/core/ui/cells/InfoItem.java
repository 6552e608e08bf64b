package com.lorrerel.core.ui.cells;

import com.lorrerel.core.symbol.cells.InfoCell;

/**
 * A row of a details list (order, position, trade, asset, IPO details) as the details screens take
 * it: an info cell. Every info row (core.cells.OrderField) is one.
 */
public interface InfoItem extends InfoCell {
}
