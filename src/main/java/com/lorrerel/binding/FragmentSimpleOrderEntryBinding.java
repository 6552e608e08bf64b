/*
 * Wraps an inflated order-entry layout rooted in a LinearLayout. It exposes two CustomAlertButton
 * order buttons, three RecyclerView lists, a divider, two containers and two text views as
 * non-null fields. The static bind method is the only public factory. It looks up each child by id
 * in a fixed order and jumps to a single throw at the first missing one; otherwise it hands every
 * reference to the private constructor. operationRoot is not a looked-up child but the root
 * itself, so it and getRoot() return the same LinearLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import androidx.viewbinding.ViewBinding;

public final class FragmentSimpleOrderEntryBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from the view given to bind and is the same object as
     * operationRoot.
     */
    private final LinearLayout rootView;

    public final CustomAlertButton leftOrderButton;

    public final CustomAlertButton rightOrderButton;

    /**
     * Typed as plain View, so bind applies no cast and any view class under R.id.dividerAccount is
     * accepted.
     */
    public final View divider;

    public final ConstraintLayout accountContainer;

    public final LinearLayout sendOrderLayout;

    public final TextView listValueText;

    public final LinearLayout operationRoot;

    public final RecyclerView centerList;

    public final RecyclerView leftList;

    public final RecyclerView rightList;

    public final TextView titleText;

    private FragmentSimpleOrderEntryBinding(LinearLayout rootView, CustomAlertButton leftOrderButton,
            CustomAlertButton rightOrderButton, View divider, ConstraintLayout accountContainer,
            LinearLayout sendOrderLayout, TextView listValueText, LinearLayout operationRoot,
            RecyclerView centerList, RecyclerView leftList, RecyclerView rightList,
            TextView titleText) {
        this.rootView = rootView;
        this.leftOrderButton = leftOrderButton;
        this.rightOrderButton = rightOrderButton;
        this.divider = divider;
        this.accountContainer = accountContainer;
        this.sendOrderLayout = sendOrderLayout;
        this.listValueText = listValueText;
        this.operationRoot = operationRoot;
        this.centerList = centerList;
        this.leftList = leftList;
        this.rightList = rightList;
        this.titleText = titleText;
    }

    /**
     * id tracks the current lookup so the throw can name it. For example, if only
     * marketOperationListLeft is absent, every earlier check passes, including centerList, and id
     * is R.id.marketOperationListLeft at the break. A view of the wrong class under any id throws
     * ClassCastException instead.
     */
    public static FragmentSimpleOrderEntryBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btnLeftOrderOperation;
            CustomAlertButton leftOrderButton = (CustomAlertButton) view.findViewById(id);
            if (leftOrderButton == null) {
                break missingId;
            }

            id = R.id.btnRightOrderOperation;
            CustomAlertButton rightOrderButton = (CustomAlertButton) view.findViewById(id);
            if (rightOrderButton == null) {
                break missingId;
            }

            id = R.id.dividerAccount;
            View divider = view.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.idMarketOperationAccount;
            ConstraintLayout accountContainer = (ConstraintLayout) view.findViewById(id);
            if (accountContainer == null) {
                break missingId;
            }

            id = R.id.lSendOrder;
            LinearLayout sendOrderLayout = (LinearLayout) view.findViewById(id);
            if (sendOrderLayout == null) {
                break missingId;
            }

            id = R.id.listValue;
            TextView listValueText = (TextView) view.findViewById(id);
            if (listValueText == null) {
                break missingId;
            }

            // This cast sits between lookups: a root that is not a LinearLayout throws
            // ClassCastException before marketOperationListCenter is checked, and that error names
            // no id.
            LinearLayout rootView = (LinearLayout) view;

            // The lists are looked up centre, left, right; this order decides which one is
            // reported when several are missing.
            id = R.id.marketOperationListCenter;
            RecyclerView centerList = (RecyclerView) view.findViewById(id);
            if (centerList == null) {
                break missingId;
            }

            id = R.id.marketOperationListLeft;
            RecyclerView leftList = (RecyclerView) view.findViewById(id);
            if (leftList == null) {
                break missingId;
            }

            id = R.id.marketOperationListRight;
            RecyclerView rightList = (RecyclerView) view.findViewById(id);
            if (rightList == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // rootView, the local cast above, fills the operationRoot parameter; the first
            // argument is the same view cast once more.
            return new FragmentSimpleOrderEntryBinding((LinearLayout) view, leftOrderButton, rightOrderButton,
                    divider, accountContainer, sendOrderLayout, listValueText, rootView, centerList,
                    leftList, rightList, titleText);
        }
        // Reached only through a break, with id left at the missing view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
