/*
 * Binds a symbol_item tree: a SwipeRevealLayout, a ConstraintLayout container, a logo image,
 * primary and secondary texts, five buttons and an inner RecyclerView. Both inflate variants
 * funnel into bind, which looks up all eleven children once, in field order. bind either returns a
 * binding with every field set or throws an exception naming the first missing ID. The binding
 * holds only these references and keeps no other state.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

/**
 * View binding of layout symbol_item, written from its callers (the fields they read).
 */
public final class SymbolItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton btnDelay;
    public final Button btnMarketDepth;
    public final Button btnOptionMaster;
    public final CustomAlertButton btnOrderEntry;
    public final Button btnRemove;
    public final ConstraintLayout container;
    public final ImageView imgLogo;
    public final RecyclerView innerItems;
    public final SwipeRevealLayout swipeLayout;
    public final TextView txtPrimary;
    public final TextView txtSecondary;

    private SymbolItemBinding(LinearLayout rootView, ImageButton btnDelay, Button btnMarketDepth, Button btnOptionMaster, CustomAlertButton btnOrderEntry, Button btnRemove, ConstraintLayout container, ImageView imgLogo, RecyclerView innerItems, SwipeRevealLayout swipeLayout, TextView txtPrimary, TextView txtSecondary) {
        this.rootView = rootView;
        this.btnDelay = btnDelay;
        this.btnMarketDepth = btnMarketDepth;
        this.btnOptionMaster = btnOptionMaster;
        this.btnOrderEntry = btnOrderEntry;
        this.btnRemove = btnRemove;
        this.container = container;
        this.imgLogo = imgLogo;
        this.innerItems = innerItems;
        this.swipeLayout = swipeLayout;
        this.txtPrimary = txtPrimary;
        this.txtSecondary = txtSecondary;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SymbolItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SymbolItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated with attachToRoot false, so inflate returns the row itself. parent,
        // which may be null, contributes only LayoutParams, and addView needs it non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.symbol_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SymbolItemBinding bind(View rootView) {
        int id;
        // Each id assignment comes before its lookup, so at a break, id names the view that was
        // null. For example, a tree lacking imgLogo and txtSecondary passes the first six lookups
        // and breaks at imgLogo, so the message names imgLogo alone.
        missingId: {
            id = R.id.btnDelay;
            ImageButton btnDelay = rootView.findViewById(id);
            if (btnDelay == null) {
                break missingId;
            }
            id = R.id.btnMarketDepth;
            Button btnMarketDepth = rootView.findViewById(id);
            if (btnMarketDepth == null) {
                break missingId;
            }
            id = R.id.btnOptionMaster;
            Button btnOptionMaster = rootView.findViewById(id);
            if (btnOptionMaster == null) {
                break missingId;
            }
            id = R.id.btnOrderEntry;
            // The typed assignment casts to CustomAlertButton, so a view of another type under
            // btnOrderEntry throws ClassCastException rather than reaching the null check.
            CustomAlertButton btnOrderEntry = rootView.findViewById(id);
            if (btnOrderEntry == null) {
                break missingId;
            }
            id = R.id.btnRemove;
            Button btnRemove = rootView.findViewById(id);
            if (btnRemove == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.imgLogo;
            ImageView imgLogo = rootView.findViewById(id);
            if (imgLogo == null) {
                break missingId;
            }
            id = R.id.innerItems;
            RecyclerView innerItems = rootView.findViewById(id);
            if (innerItems == null) {
                break missingId;
            }
            id = R.id.swipeLayout;
            // This view is likewise cast to SwipeRevealLayout, so the layout must declare that
            // type or a subclass under swipeLayout.
            SwipeRevealLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
                break missingId;
            }
            id = R.id.txtPrimary;
            TextView txtPrimary = rootView.findViewById(id);
            if (txtPrimary == null) {
                break missingId;
            }
            id = R.id.txtSecondary;
            TextView txtSecondary = rootView.findViewById(id);
            if (txtSecondary == null) {
                break missingId;
            }
            // The root cast runs last. A root that has all eleven children but is not a
            // LinearLayout throws ClassCastException here.
            return new SymbolItemBinding((LinearLayout) rootView, btnDelay, btnMarketDepth, btnOptionMaster, btnOrderEntry, btnRemove, container, imgLogo, innerItems, swipeLayout, txtPrimary, txtSecondary);
        }
        // getResourceName resolves id to its package:type/entry name, so the message shows a
        // readable ID rather than the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
