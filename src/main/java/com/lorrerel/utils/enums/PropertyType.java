/*
 * Each constant carries the string resource id of its label, set once by the constructor and read
 * back with getResId. Callers turn the id into text themselves. The constants are listed
 * alphabetically, and values() and ordinal() follow that order, so inserting a constant shifts the
 * ordinal of every constant after it.
 */
package com.lorrerel.utils.enums;

import com.lorrerel.velocity.R;

/**
 * The settings an indicator's properties stand for (its lines, periods, fill ...), each with the
 * label its settings row shows.
 */
public enum PropertyType {
    ADX_ADD_DI_LINE(R.string.indicator_property_adx_add_di_line),
    ADX_LINE(R.string.indicator_property_adx_line),
    ADX_MINUS_DI_LINE(R.string.indicator_property_adx_minus_di_line),
    AVERAGE_LINE(R.string.indicator_property_average_line),
    BAND(R.string.indicator_property_band),
    DATA_TYPE(R.string.indicator_property_data_type),
    DAYS_NUMBER(R.string.indicator_property_days_number),
    DEVIATION(R.string.indicator_property_deviation),
    D_PERIOD(R.string.indicator_property_d_period),
    EMA_FAST_INTERVAL(R.string.indicator_property_ema_fast_interval),
    EMA_SIGNAL_INTERVAL(R.string.indicator_property_ema_signal_interval),
    EMA_SLOW_INTERVAL(R.string.indicator_property_ema_slow_interval),
    END_DAY_TIME(R.string.indicator_property_end_day_time),
    FILL(R.string.indicator_property_fill),
    ICH_BASE_INTERVAL(R.string.indicator_property_ich_base_interval),
    ICH_BASE_LINE(R.string.indicator_property_ich_base_line),
    ICH_CLOUD(R.string.indicator_property_ich_cloud),
    ICH_CONVERSION_INTERVAL(R.string.indicator_property_ich_conversion_interval),
    ICH_CONVERSION_LINE(R.string.indicator_property_ich_conversion_line),
    ICH_SENKOU_SPAN_INTERVAL(R.string.indicator_property_ich_senkou_span_interval),
    ICH_SENKOU_SPAN_LINE(R.string.indicator_property_ich_senkou_span_line),
    INTERVAL(R.string.indicator_property_interval),
    K_PERIOD(R.string.indicator_property_k_period),
    LINE(R.string.indicator_property_line),
    MACD_HISTOGRAM(R.string.indicator_property_macd_histogram),
    MACD_SIGNAL_LINE(R.string.indicator_property_macd_signal_line),
    SAR_MAX_STEP_INTERVAL(R.string.indicator_property_sar_max_step_interval),
    SAR_STEP_INTERVAL(R.string.indicator_property_sar_step_interval),
    START_DAY_TIME(R.string.indicator_property_start_day_time),
    TIME_SHIFT(R.string.indicator_property_time_shift),
    TYPE_OF_MOV_AVG(R.string.indicator_property_type_of_mov_avg),
    VALUE(R.string.indicator_property_value);

    /**
     * An R.string id rather than text, fixed for each constant.
     */
    private final int resId;

    PropertyType(int resId) {
        this.resId = resId;
    }

    /**
     * Returns the resource id only, and turning it into a label is left to the caller.
     */
    public final int getResId() {
        return this.resId;
    }
}
