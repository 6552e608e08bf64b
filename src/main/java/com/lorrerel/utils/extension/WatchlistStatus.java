/*
 * Maps a watchlist change to the background, message, icon and text colour shown on a list item.
 */
package com.lorrerel.utils.extension;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import kotlin.jvm.internal.Intrinsics;

public enum WatchlistStatus {
    NONE,
    ADDED,
    REMOVED,
    REACHED;

    public final ItemResources itemResources(Context context) {
        Drawable background;
        String string;
        Drawable icon;
        Intrinsics.checkNotNullParameter(context, "context");
        // NONE has no case of its own, so it shares REACHED's resources through the default
        // branch.
        switch (this) {
            case ADDED:
                background = ContextUtilsKt.getAttrDrawable(context, R.attr.item_watchlist_background_add);
                if (background != null) {
                    // An alpha of 219 out of 255 leaves the background about 86% opaque; a theme
                    // without the attribute gives a null background, and the alpha step is
                    // skipped.
                    background.setAlpha(219);
                }
                // The message comes from the shared ResourceStrings instance, not from the context
                // passed in.
                string = ResourceStrings.instance.getString(R.string.lookup_added_to_watchlist);
                icon = ContextCompat.getDrawable(context, R.drawable.ic_add_to_watchlist);
                break;
            case REMOVED:
                background = ContextUtilsKt.getAttrDrawable(context, R.attr.item_watchlist_background_remove);
                if (background != null) {
                    background.setAlpha(219);
                }
                string = ResourceStrings.instance.getString(R.string.lookup_removed_from_watchlist);
                icon = ContextCompat.getDrawable(context, R.drawable.ic_remove_from_watchlist);
                break;
            default:
                background = ContextUtilsKt.getAttrDrawable(context, R.attr.item_watchlist_background_reached);
                if (background != null) {
                    background.setAlpha(219);
                }
                string = ResourceStrings.instance.getString(R.string.lookup_max_item_reached);
                icon = ContextCompat.getDrawable(context, R.drawable.ic_instrument_reached_watchlist);
                break;
        }
        // The message is drawn in the primary text colour over each background.
        return new ItemResources(background, string, icon, ContextUtilsKt.resolveAttributeData(context, R.attr.color_primary_text, new android.util.TypedValue(), true));
    }
}
