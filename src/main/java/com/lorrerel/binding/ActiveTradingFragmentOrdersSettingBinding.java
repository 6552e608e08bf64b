/*
 * Binds the orders-setting layout. The inflate overloads inflate
 * active_trading_fragment_orders_setting and hand the root to bind. bind finds the five required
 * children by id, throws naming the first missing one, and wraps them with the LinearLayout root.
 * Callers holding an already inflated view can call bind directly.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lorrerel.view.customViews.CustomAlertButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout active_trading_fragment_orders_setting, written from its callers (the fields they read).
 */
public final class ActiveTradingFragmentOrdersSettingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CustomAlertButton applyButton;
    public final ImageButton closeButton;
    /**
     * Declared as a plain View, so a widget of any class under this id satisfies bind.
     */
    public final View idMarketOperationAccount;
    public final TextView listValueText;
    public final RecyclerView marketOperationList;

    private ActiveTradingFragmentOrdersSettingBinding(LinearLayout rootView, CustomAlertButton applyButton, ImageButton closeButton, View idMarketOperationAccount, TextView listValueText, RecyclerView marketOperationList) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
        this.idMarketOperationAccount = idMarketOperationAccount;
        this.listValueText = listValueText;
        this.marketOperationList = marketOperationList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with a null parent leaves the root's layout_ attributes unresolved, since
     * LayoutParams come from a parent.
     */
    public static ActiveTradingFragmentOrdersSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached and then added by hand, so LayoutParams built from
     * the layout's attributes still apply. If attachToParent is true and parent is null, addView
     * throws NullPointerException.
     */
    public static ActiveTradingFragmentOrdersSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.active_trading_fragment_orders_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches from root, so the lookups stay inside this layout even once it is attached
        // to parent.
        return bind(root);
    }

    public static ActiveTradingFragmentOrdersSettingBinding bind(View rootView) {
        int id;
        // A break skips the return and falls through to the throw, with id holding the lookup that
        // failed.
        missingId: {
            id = R.id.applyButton;
            CustomAlertButton applyButton = rootView.findViewById(id);
            if (applyButton == null) {
                break missingId;
            }
            id = R.id.closeButton;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.idMarketOperationAccount;
            View idMarketOperationAccount = rootView.findViewById(id);
            if (idMarketOperationAccount == null) {
                break missingId;
            }
            id = R.id.listValueText;
            TextView listValueText = rootView.findViewById(id);
            if (listValueText == null) {
                break missingId;
            }
            id = R.id.marketOperationList;
            RecyclerView marketOperationList = rootView.findViewById(id);
            if (marketOperationList == null) {
                break missingId;
            }
            // The root is cast only after all five children are found; a root of another class
            // throws ClassCastException here.
            return new ActiveTradingFragmentOrdersSettingBinding((LinearLayout) rootView, applyButton, closeButton, idMarketOperationAccount, listValueText, marketOperationList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
