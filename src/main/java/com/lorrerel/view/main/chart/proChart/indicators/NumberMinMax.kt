/*
 * Holds an editable number with its allowed bounds and label key, and init sets INT or DOUBLE from
 * the value's runtime type.
 */
package com.lorrerel.view.main.chart.proChart.indicators

import com.lorrerel.utils.enums.PropertyType

data class NumberMinMax(var value: Number,
                        var minValue: Number,
                        var maxValue : Number,
                        var indicatorStringRes : PropertyType,
                        var numberType: NumberType = NumberType.INT
) {
    constructor(value: Number, minValue: Number, maxValue: Number, type: PropertyType) : this(value, minValue, maxValue, type, NumberType.INT)

    /**
     * Runs after either constructor, so an Int or Double value overrides any numberType passed in,
     * while a Long or Float keeps the given one.
     */
    init {
        // The number type follows the runtime type of the value
        if (value is Int) {
            numberType = NumberType.INT
        } else if (value is Double) {
            numberType = NumberType.DOUBLE
        }
    }
}
