package com.lorrerel.utils.enums;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

/**
 * What the chart shows as its watermark: nothing, the symbol, its description, both, or the logo.
 */
public enum WatermarkMode {
    NONE(R.string.watermark_mode_none),
    SYMBOL(R.string.watermark_mode_symbol),
    DESCRIPTION(R.string.watermark_mode_description),
    SYMBOL_DESCRIPTION(R.string.watermark_mode_symbol_description),
    LOGO(R.string.watermark_mode_logo);

    private final int strResId;

    WatermarkMode(int strResId) {
        this.strResId = strResId;
    }

    /** The label the chart settings list shows. */
    public final String modeName() {
        return ResourceStrings.instance.getString(this.strResId);
    }
}
