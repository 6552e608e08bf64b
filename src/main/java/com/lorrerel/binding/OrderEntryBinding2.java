/*
 * Binds an order-entry layout whose root is a CardView to its action box, toolbar, back and send
 * buttons, title texts and a RecyclerView of market operations. bind performs twelve required
 * lookups in a fixed nested order and constructs the binding only when all of them succeed. When
 * one fails, the throw at the end names the first ID that was not found. Fields are final and set
 * once, so the object only exposes the views found at bind time.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

public final class OrderEntryBinding2 implements ViewBinding {
    /**
     * Returned by getRoot(); the view given to bind, cast to CardView at construction.
     */
    private final CardView rootCard;
    public final FrameLayout actionBox;
    public final ImageButton backButton;
    public final CustomAlertButton sendOrderButton;
    /**
     * Looked up by R.id.container rather than taken from the root, unlike the containerLayout
     * fields of several other bindings in this package.
     */
    public final ConstraintLayout container;
    /**
     * Bound from R.id.idMarketOperationAccount; the field name and the ID differ, so search by the
     * ID when editing the layout.
     */
    public final ConstraintLayout marketOperationContainer;
    /**
     * Bound from R.id.lSendOrder, and listValueText below from R.id.listValue.
     */
    public final LinearLayout sendOrderLayout;
    public final TextView listValueText;
    /**
     * Only the reference is stored; bind attaches no adapter or layout manager.
     */
    public final RecyclerView marketOperationList;
    public final FrameLayout toolbar;
    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    public final View toolbarSeparator;
    public final TextView orderEntryTitleText;
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, which passes views that all passed a null check.
     */
    private OrderEntryBinding2(CardView rootCard, FrameLayout actionBox, ImageButton backButton, CustomAlertButton sendOrderButton, ConstraintLayout container, ConstraintLayout marketOperationContainer, LinearLayout sendOrderLayout, TextView listValueText, RecyclerView marketOperationList, FrameLayout toolbar, View toolbarSeparator, TextView orderEntryTitleText, TextView titleText) {
        this.rootCard = rootCard;
        this.actionBox = actionBox;
        this.backButton = backButton;
        this.sendOrderButton = sendOrderButton;
        this.container = container;
        this.marketOperationContainer = marketOperationContainer;
        this.sendOrderLayout = sendOrderLayout;
        this.listValueText = listValueText;
        this.marketOperationList = marketOperationList;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.orderEntryTitleText = orderEntryTitleText;
        this.titleText = titleText;
    }

    @Override
    public CardView getRoot() {
        return rootCard;
    }

    /**
     * The twelve checks nest in the order actionBox, btnBack, btnSendOrder, container,
     * idMarketOperationAccount, lSendOrder, listValue, marketOperationList, toolbar,
     * toolbarSeparator, txtOrderEntryTitleView, txtTitle. For example, with actionBox and btnBack
     * present but btnSendOrder absent, id is R.id.btnSendOrder when control falls to the throw.
     * That name is reported even if later views are missing too.
     */
    public static OrderEntryBinding2 bind(View rootView) {
        int id = R.id.actionBox;
        FrameLayout actionBox = rootView.findViewById(id);
        if (actionBox != null) {
            id = R.id.btnBack;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton != null) {
                id = R.id.btnSendOrder;
                // Assigning the result to a CustomAlertButton local casts it, so a view of another
                // class at this ID fails with ClassCastException.
                CustomAlertButton sendOrderButton = rootView.findViewById(id);
                if (sendOrderButton != null) {
                    id = R.id.container;
                    ConstraintLayout container = rootView.findViewById(id);
                    if (container != null) {
                        id = R.id.idMarketOperationAccount;
                        ConstraintLayout marketOperationContainer = rootView.findViewById(id);
                        if (marketOperationContainer != null) {
                            id = R.id.lSendOrder;
                            LinearLayout sendOrderLayout = rootView.findViewById(id);
                            if (sendOrderLayout != null) {
                                id = R.id.listValue;
                                TextView listValueText = rootView.findViewById(id);
                                if (listValueText != null) {
                                    id = R.id.marketOperationList;
                                    RecyclerView marketOperationList = rootView.findViewById(id);
                                    if (marketOperationList != null) {
                                        id = R.id.toolbar;
                                        FrameLayout toolbar = rootView.findViewById(id);
                                        if (toolbar != null) {
                                            id = R.id.toolbarSeparator;
                                            View toolbarSeparator = rootView.findViewById(id);
                                            if (toolbarSeparator != null) {
                                                id = R.id.txtOrderEntryTitleView;
                                                TextView orderEntryTitleText = rootView.findViewById(id);
                                                if (orderEntryTitleText != null) {
                                                    id = R.id.txtTitle;
                                                    TextView titleText = rootView.findViewById(id);
                                                    if (titleText != null) {
                                                        // The root cast happens only here, so a non-CardView
                                                        // root is detected only after every child lookup has
                                                        // succeeded.
                                                        return new OrderEntryBinding2((CardView) rootView, actionBox, backButton, sendOrderButton, container, marketOperationContainer, sendOrderLayout, listValueText, marketOperationList, toolbar, toolbarSeparator, orderEntryTitleText, titleText);
                                                    }

                                                }
                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        // id holds the ID of the lookup that returned null; getResourceName expands it to the full
        // package:type/entry string appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
