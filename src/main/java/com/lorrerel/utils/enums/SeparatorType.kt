package com.lorrerel.utils.enums

/** The indicator editor's row separators, named as the indicators use them (the enum is LineStyle). */
typealias SeparatorType = LineStyle
