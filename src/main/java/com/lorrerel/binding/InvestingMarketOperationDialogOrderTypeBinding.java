/*
 * Inflates or binds a dialog layout whose root is a MaterialCardView, holding its list (ID
 * listDateItem) and its title text (ID txtTitle). Both inflate overloads end in bind, which
 * requires both views and otherwise throws a NullPointerException naming the missing ID.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class InvestingMarketOperationDialogOrderTypeBinding implements ViewBinding {
    /**
     * Bound from R.id.listDateItem.
     */
    public final RecyclerView dateList;
    private final MaterialCardView rootCard;
    public final InvestingTextView titleText;

    private InvestingMarketOperationDialogOrderTypeBinding(MaterialCardView rootCard, RecyclerView dateList, InvestingTextView titleText) {
        this.rootCard = rootCard;
        this.dateList = dateList;
        this.titleText = titleText;
    }

    public static InvestingMarketOperationDialogOrderTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent. The layout is inflated with parent only to
     * get layout params, and it is attached afterwards.
     */
    public static InvestingMarketOperationDialogOrderTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_market_operation_dialog_order_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The list is checked before the title, so if both are absent only listDateItem is reported,
     * because id still holds it. The root is cast to MaterialCardView only after both lookups
     * succeed.
     */
    public static InvestingMarketOperationDialogOrderTypeBinding bind(View rootView) {
        int id = R.id.listDateItem;
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.listDateItem);
        if (recyclerView != null) {
            id = R.id.txtTitle;
            InvestingTextView investingTextView = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
            if (investingTextView != null) {
                return new InvestingMarketOperationDialogOrderTypeBinding((MaterialCardView) rootView, recyclerView, investingTextView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public MaterialCardView getRoot() {
        return this.rootCard;
    }
}
