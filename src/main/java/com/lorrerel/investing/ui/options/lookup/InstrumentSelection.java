package com.lorrerel.investing.ui.options.lookup;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

/**
 * What pressing an instrument row in the lookup did to the list being edited, as the row's tooltip
 * shows it: added, removed, or refused because the list is full.
 */
public final class InstrumentSelection {
    private final String text;
    private final int backgroundResId;
    private final int textColorRes;

    public InstrumentSelection(String text, int backgroundResId, int textColorRes) {
        this.text = text;
        this.backgroundResId = backgroundResId;
        this.textColorRes = textColorRes;
    }

    public static InstrumentSelection added() {
        return new InstrumentSelection(ResourceStrings.instance.getString(R.string.lookup_added_to_watchlist),
                R.color.lookup_added_color, android.R.color.white);
    }

    public static InstrumentSelection removed() {
        return new InstrumentSelection(ResourceStrings.instance.getString(R.string.lookup_removed_from_watchlist),
                R.color.lookup_removed_color, android.R.color.white);
    }

    public static InstrumentSelection maxReached() {
        return new InstrumentSelection(ResourceStrings.instance.getString(R.string.lookup_max_item_reached),
                R.color.lookup_removed_reached, android.R.color.white);
    }

    public String getText() {
        return text;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getTextColorRes() {
        return textColorRes;
    }
}
