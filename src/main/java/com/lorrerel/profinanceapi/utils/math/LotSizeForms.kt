package com.lorrerel.profinanceapi.utils.math

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks
import java.math.BigDecimal

/** The quantity rounded down to a whole number of lots of this size (the asset screen's sell amount). */
fun BigDecimal.adjustToLotSize(lotSize: BigDecimal): BigDecimal = NumberChecks.roundToLotSize(this, lotSize)
