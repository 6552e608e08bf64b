/*
 * Inflates or wraps the orders layout and exposes its nine required child views as final fields,
 * among them a list, three header labels, a progress bar and a placeholder. inflate delegates to
 * bind, which checks each id in a fixed order inside a labeled block. The first null lookup breaks
 * out and the method throws naming that id. Otherwise it casts the root and builds the binding.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

/**
 * View binding of layout investing_fragment_orders, written from its callers (the fields they read).
 */
public final class InvestingFragmentOrdersBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final InvestingTextView btnCalendar;
    public final LinearLayout containerHeader;
    public final SliderBox orderModeSwitch;
    public final RecyclerView ordersList;
    public final Placeholder placeholder;
    public final TextView priceHeader;
    public final ProgressBar progressLoad;
    public final TextView quantityHeader;
    public final TextView symbolHeader;

    private InvestingFragmentOrdersBinding(LinearLayout rootView, InvestingTextView btnCalendar, LinearLayout containerHeader, SliderBox orderModeSwitch, RecyclerView ordersList, Placeholder placeholder, TextView priceHeader, ProgressBar progressLoad, TextView quantityHeader, TextView symbolHeader) {
        this.rootView = rootView;
        this.btnCalendar = btnCalendar;
        this.containerHeader = containerHeader;
        this.orderModeSwitch = orderModeSwitch;
        this.ordersList = ordersList;
        this.placeholder = placeholder;
        this.priceHeader = priceHeader;
        this.progressLoad = progressLoad;
        this.quantityHeader = quantityHeader;
        this.symbolHeader = symbolHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingFragmentOrdersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvestingFragmentOrdersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params; attaching, if asked, happens by addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.investing_fragment_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentOrdersBinding bind(View rootView) {
        int id;
        // Every failed lookup breaks out of this block, so the return inside it runs only when all
        // nine views exist.
        missingId: {
            id = R.id.btnCalendar;
            InvestingTextView btnCalendar = rootView.findViewById(id);
            if (btnCalendar == null) {
                break missingId;
            }
            id = R.id.containerHeader;
            LinearLayout containerHeader = rootView.findViewById(id);
            if (containerHeader == null) {
                break missingId;
            }
            id = R.id.orderModeSwitch;
            SliderBox orderModeSwitch = rootView.findViewById(id);
            if (orderModeSwitch == null) {
                break missingId;
            }
            id = R.id.ordersList;
            // findViewById searches the whole subtree under rootView, not just direct children, so
            // these views may sit inside containerHeader or any other nested group.
            RecyclerView ordersList = rootView.findViewById(id);
            if (ordersList == null) {
                break missingId;
            }
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.priceHeader;
            TextView priceHeader = rootView.findViewById(id);
            if (priceHeader == null) {
                break missingId;
            }
            id = R.id.progressLoad;
            // A ProgressBar with this id is required even when hidden, because visibility does not
            // affect the lookup.
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }
            id = R.id.quantityHeader;
            TextView quantityHeader = rootView.findViewById(id);
            if (quantityHeader == null) {
                break missingId;
            }
            id = R.id.symbolHeader;
            TextView symbolHeader = rootView.findViewById(id);
            if (symbolHeader == null) {
                break missingId;
            }
            // Argument order must match the constructor. The three TextView headers sit in
            // positions where a swapped pair would still compile and bind the wrong label.
            return new InvestingFragmentOrdersBinding((LinearLayout) rootView, btnCalendar, containerHeader, orderModeSwitch, ordersList, placeholder, priceHeader, progressLoad, quantityHeader, symbolHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a break. getResourceName turns id into its package:type/entry name
        // for the message, and throws Resources.NotFoundException itself if the id is unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
