/*
 * Binds a price-change layout whose root is a ConstraintLayout to typed fields for its header,
 * change container, indicator image, list and two text views. bind looks up each view by ID in a
 * fixed order and stops at the first one it cannot find. The root itself serves as both rootView
 * and contentLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class PriceChangeBinding implements ViewBinding {
    public final ConstraintLayout containerChange;
    public final FrameLayout containerHeader;
    public final ImageView imgIndicator;
    public final RecyclerView list;
    public final ConstraintLayout contentLayout;
    private final ConstraintLayout rootView;
    public final InvestingTextView txtChange;
    public final InvestingTextView txtCurrentPrice;

    private PriceChangeBinding(ConstraintLayout rootView, ConstraintLayout containerChange, FrameLayout containerHeader, ImageView imgIndicator, RecyclerView list, ConstraintLayout contentLayout, InvestingTextView txtChange, InvestingTextView txtCurrentPrice) {
        this.rootView = rootView;
        this.containerChange = containerChange;
        this.containerHeader = containerHeader;
        this.imgIndicator = imgIndicator;
        this.list = list;
        this.contentLayout = contentLayout;
        this.txtChange = txtChange;
        this.txtCurrentPrice = txtCurrentPrice;
    }

    public static PriceChangeBinding bind(View rootView) {
        // i is overwritten before each lookup, so at the throw it holds the ID of the first view
        // that came back null. For example, if imgIndicator is absent, the message names
        // imgIndicator and the later views are never searched.
        int i = R.id.containerChange;
        ConstraintLayout containerChange = (ConstraintLayout) rootView.findViewById(R.id.containerChange);
        if (containerChange != null) {
            i = R.id.containerHeader;
            FrameLayout containerHeader = (FrameLayout) rootView.findViewById(R.id.containerHeader);
            if (containerHeader != null) {
                i = R.id.imgIndicator;
                ImageView imgIndicator = (ImageView) rootView.findViewById(R.id.imgIndicator);
                if (imgIndicator != null) {
                    i = R.id.list;
                    RecyclerView list = (RecyclerView) rootView.findViewById(R.id.list);
                    if (list != null) {
                        // contentLayout is not looked up by ID: it is the root view cast to
                        // ConstraintLayout. A root of another type therefore fails here with a
                        // ClassCastException rather than the NullPointerException below.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        i = R.id.txtChange;
                        InvestingTextView txtChange = (InvestingTextView) rootView.findViewById(R.id.txtChange);
                        if (txtChange != null) {
                            i = R.id.txtCurrentPrice;
                            InvestingTextView txtCurrentPrice = (InvestingTextView) rootView.findViewById(R.id.txtCurrentPrice);
                            if (txtCurrentPrice != null) {
                                // The same root object is passed twice, filling both rootView and
                                // contentLayout.
                                return new PriceChangeBinding(contentLayout, containerChange, containerHeader, imgIndicator, list, contentLayout, txtChange, txtCurrentPrice);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
