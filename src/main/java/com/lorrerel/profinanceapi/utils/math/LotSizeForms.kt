package com.lorrerel.profinanceapi.utils.math

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks
import java.math.BigDecimal

/** The quantity as lots of this size (the asset screen's sell amount). */
fun BigDecimal.adjustToLotSize(lotSize: BigDecimal): BigDecimal = NumberChecks.roundToLotSize(this, lotSize)
