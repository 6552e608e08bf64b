/*
 * Binds the views of the trading_idea_item layout into one object. inflate builds the layout from
 * its resource and passes the root to bind. bind looks up each of the twelve child views by id and
 * throws a NullPointerException naming the first id it cannot find. A caller either inflates
 * through this class or hands an already inflated root to bind; either way every field it gets
 * back is non-null. The root must be a LinearLayout, because bind casts it without a check.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * View binding of layout trading_idea_item, written from its callers (the fields they read).
 */
public final class TradingIdeaItemBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot; every field below was looked up under it.
     */
    private final LinearLayout rootView;

    /**
     * Each public field is a child of rootView found by its own id in bind, so none is null once
     * construction succeeds.
     */
    public final ImageView symbolImage;
    public final TextView txtDays;
    public final TextView txtDescription;
    public final TextView txtHours;
    public final TextView txtLifeTime;
    public final TextView txtMinutes;
    public final TextView txtPrice;
    public final TextView txtSeconds;
    public final InvestingTextView txtSubtitle;
    public final InvestingTextView txtSymbolName;
    public final TextView txtTitle;
    public final ImageView typeIcon;

    /**
     * Only bind calls this, and only after every lookup has succeeded.
     */
    private TradingIdeaItemBinding(LinearLayout rootView, ImageView symbolImage, TextView txtDays, TextView txtDescription, TextView txtHours, TextView txtLifeTime, TextView txtMinutes, TextView txtPrice, TextView txtSeconds, InvestingTextView txtSubtitle, InvestingTextView txtSymbolName, TextView txtTitle, ImageView typeIcon) {
        this.rootView = rootView;
        this.symbolImage = symbolImage;
        this.txtDays = txtDays;
        this.txtDescription = txtDescription;
        this.txtHours = txtHours;
        this.txtLifeTime = txtLifeTime;
        this.txtMinutes = txtMinutes;
        this.txtPrice = txtPrice;
        this.txtSeconds = txtSeconds;
        this.txtSubtitle = txtSubtitle;
        this.txtSymbolName = txtSymbolName;
        this.txtTitle = txtTitle;
        this.typeIcon = typeIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params generated from a parent.
     */
    public static TradingIdeaItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TradingIdeaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent but false lets the parent generate the root's layout params. The root
        // is then added by hand, so bind gets the layout's own root rather than the parent, which
        // inflate would return if it attached the root itself.
        View root = inflater.inflate(R.layout.trading_idea_item, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null and
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree that holds the twelve ids, not only one inflated here.
     */
    public static TradingIdeaItemBinding bind(View rootView) {
        // id holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Each lookup leaves the labelled block on the first null, so the return inside the block
        // runs only when all twelve views are found.
        missingId: {
            id = R.id.symbolImage;
            ImageView symbolImage = rootView.findViewById(id);
            if (symbolImage == null) {
                break missingId;
            }
            id = R.id.txtDays;
            TextView txtDays = rootView.findViewById(id);
            if (txtDays == null) {
                break missingId;
            }
            id = R.id.txtDescription;
            TextView txtDescription = rootView.findViewById(id);
            if (txtDescription == null) {
                break missingId;
            }
            id = R.id.txtHours;
            TextView txtHours = rootView.findViewById(id);
            if (txtHours == null) {
                break missingId;
            }
            id = R.id.txtLifeTime;
            TextView txtLifeTime = rootView.findViewById(id);
            if (txtLifeTime == null) {
                break missingId;
            }
            id = R.id.txtMinutes;
            TextView txtMinutes = rootView.findViewById(id);
            if (txtMinutes == null) {
                break missingId;
            }
            id = R.id.txtPrice;
            TextView txtPrice = rootView.findViewById(id);
            if (txtPrice == null) {
                break missingId;
            }
            id = R.id.txtSeconds;
            TextView txtSeconds = rootView.findViewById(id);
            if (txtSeconds == null) {
                break missingId;
            }
            id = R.id.txtSubtitle;
            InvestingTextView txtSubtitle = rootView.findViewById(id);
            if (txtSubtitle == null) {
                break missingId;
            }
            id = R.id.txtSymbolName;
            InvestingTextView txtSymbolName = rootView.findViewById(id);
            if (txtSymbolName == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.typeIcon;
            ImageView typeIcon = rootView.findViewById(id);
            if (typeIcon == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new TradingIdeaItemBinding((LinearLayout) rootView, symbolImage, txtDays, txtDescription, txtHours, txtLifeTime, txtMinutes, txtPrice, txtSeconds, txtSubtitle, txtSymbolName, txtTitle, typeIcon);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and it throws Resources.NotFoundException if the id is not a resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
