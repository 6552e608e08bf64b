package com.lorrerel.core.cells

import com.lorrerel.profinanceapi.trading.Position

/**
 * A row of a positions list that stands for one position.
 */
interface PositionItem {
    val position: Position
}
