package com.lorrerel.core.ui.cells

import com.lorrerel.core.cells.PositionItem
import com.lorrerel.profinanceapi.trading.Position

// The positions list's rows. They are equal by their position, so an expanded row is found again
// in a rebuilt list.

/** A position that is its own super-position. */
data class SinglePositionCell(override val position: Position) : PositionItem

/** A position that belongs to a super-position. */
data class PositionCell(override val position: Position) : PositionItem

/** A position shown under its expanded symbol group. */
data class ChildPositionCell(override val position: Position) : PositionItem

/** A sub-position shown under its expanded position. */
data class SubPositionCell(override val position: Position) : PositionItem
