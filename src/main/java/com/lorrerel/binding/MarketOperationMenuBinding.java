/*
 * Binds an already inflated market operation menu to typed fields for its container, four Groups,
 * four label views and four value texts. bind casts the root first, then looks up thirteen
 * required IDs in order, throwing with the first missing one. The constructor also fills ten extra
 * fields that reuse objects it already holds, so two names can point at the same view. rootView,
 * rootLayout and bottomSheetLayout all end up as the single root ConstraintLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class MarketOperationMenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Set from the same object as rootView, so it is the root itself, not a child found by ID.
     */
    public final ConstraintLayout rootLayout;

    public final FrameLayout containerMenu;

    /**
     * This and the three following Group fields control visibility of the views they reference, so
     * hiding a group hides its whole row.
     */
    public final Group plGroup;

    public final Group priceGroup;

    public final Group qtyBuyGroup;

    public final Group qtySellGroup;

    public final AppCompatTextView plLabel;

    public final AppCompatTextView priceLabel;

    public final AppCompatTextView qtyBuyLabel;

    public final AppCompatTextView qtySellLabel;

    public final TextView plText;

    public final TextView profitText;

    public final TextView qtyBuyText;

    public final TextView qtySellText;

    /*
     * The market depth screen reads the cells by their ids: the price row (lblPrice, its value
     * lblBidPrice), the buy quantity row (askPriceCell, lblAskPrice), the sell quantity row
     * (bidQtyCell, lblBidQty, group lQtySell), the P/L row (askQtyCell, lblAskQty) and the sheet
     * itself (bottomSheetLayout).
     */
    public final AppCompatTextView lblPrice;
    public final TextView lblBidPrice;
    public final AppCompatTextView askPriceCell;
    public final TextView lblAskPrice;
    public final AppCompatTextView bidQtyCell;
    public final TextView lblBidQty;
    public final Group lQtySell;
    public final AppCompatTextView askQtyCell;
    public final TextView lblAskQty;
    public final ConstraintLayout bottomSheetLayout;

    private MarketOperationMenuBinding(ConstraintLayout rootView,
            ConstraintLayout rootLayout, FrameLayout containerMenu,
            Group plGroup, Group priceGroup, Group qtyBuyGroup,
            Group qtySellGroup, AppCompatTextView plLabel,
            AppCompatTextView priceLabel, AppCompatTextView qtyBuyLabel,
            AppCompatTextView qtySellLabel, TextView plText,
            TextView profitText, TextView qtyBuyText,
            TextView qtySellText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.containerMenu = containerMenu;
        this.plGroup = plGroup;
        this.priceGroup = priceGroup;
        this.qtyBuyGroup = qtyBuyGroup;
        this.qtySellGroup = qtySellGroup;
        this.plLabel = plLabel;
        this.priceLabel = priceLabel;
        this.qtyBuyLabel = qtyBuyLabel;
        this.qtySellLabel = qtySellLabel;
        this.plText = plText;
        this.profitText = profitText;
        this.qtyBuyText = qtyBuyText;
        this.qtySellText = qtySellText;
        // None of these ten fields comes from its own lookup; each copies a reference assigned
        // above. For example, lblBidPrice and profitText are the same TextView, so text set
        // through one shows through the other. Likewise lQtySell is qtySellGroup and
        // bottomSheetLayout is rootLayout.
        this.lblPrice = priceLabel;
        this.lblBidPrice = profitText;
        this.askPriceCell = qtyBuyLabel;
        this.lblAskPrice = qtyBuyText;
        this.bidQtyCell = qtySellLabel;
        this.lblBidQty = qtySellText;
        this.lQtySell = qtySellGroup;
        this.askQtyCell = plLabel;
        this.lblAskQty = plText;
        this.bottomSheetLayout = rootLayout;
    }

    public static MarketOperationMenuBinding bind(View rootView) {
        // A missing view breaks out of the block so that its ID can be reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id;
        missingId: {
            // The lookups stop at the first null, so only that ID appears in the exception even
            // when others are also absent.
            id = R.id.containerMarketOperationMenu;
            FrameLayout containerMenu = rootView.findViewById(id);
            if (containerMenu == null) {
                break missingId;
            }

            id = R.id.lPl;
            Group plGroup = rootView.findViewById(id);
            if (plGroup == null) {
                break missingId;
            }

            id = R.id.lPrice;
            Group priceGroup = rootView.findViewById(id);
            if (priceGroup == null) {
                break missingId;
            }

            id = R.id.lQtyBuy;
            Group qtyBuyGroup = rootView.findViewById(id);
            if (qtyBuyGroup == null) {
                break missingId;
            }

            id = R.id.lQtySell;
            Group qtySellGroup = rootView.findViewById(id);
            if (qtySellGroup == null) {
                break missingId;
            }

            id = R.id.lblPl;
            AppCompatTextView plLabel = rootView.findViewById(id);
            if (plLabel == null) {
                break missingId;
            }

            id = R.id.lblPrice;
            AppCompatTextView priceLabel = rootView.findViewById(id);
            if (priceLabel == null) {
                break missingId;
            }

            id = R.id.lblQtyBuy;
            AppCompatTextView qtyBuyLabel = rootView.findViewById(id);
            if (qtyBuyLabel == null) {
                break missingId;
            }

            id = R.id.lblQtySell;
            AppCompatTextView qtySellLabel = rootView.findViewById(id);
            if (qtySellLabel == null) {
                break missingId;
            }

            id = R.id.txtPl;
            TextView plText = rootView.findViewById(id);
            if (plText == null) {
                break missingId;
            }

            id = R.id.txtProfit;
            TextView profitText = rootView.findViewById(id);
            if (profitText == null) {
                break missingId;
            }

            id = R.id.txtQtyBuy;
            TextView qtyBuyText = rootView.findViewById(id);
            if (qtyBuyText == null) {
                break missingId;
            }

            id = R.id.txtQtySell;
            TextView qtySellText = rootView.findViewById(id);
            if (qtySellText == null) {
                break missingId;
            }

            // The same root is passed twice, once as rootView and once as rootLayout.
            return new MarketOperationMenuBinding(constraintLayout, constraintLayout, containerMenu,
                    plGroup, priceGroup, qtyBuyGroup, qtySellGroup, plLabel, priceLabel, qtyBuyLabel,
                    qtySellLabel, plText, profitText, qtyBuyText, qtySellText);
        }
        // id holds the last ID assigned before the break. For example, if lblPl is absent, the
        // four Group lookups have passed and the message names lblPl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
