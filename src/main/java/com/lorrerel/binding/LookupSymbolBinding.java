/*
 * Binds a symbol row of a lookup list: a FrameLayout root whose children include instrument name,
 * description and type texts, flag and arrow images, a progress bar, a shadow and a tooltip with
 * its own text. inflate creates the tree from its layout resource and hands it to bind, which
 * casts the root, then requires twelve children in a fixed order and stops at the first one
 * missing. The root fills both rootView and container, so one object serves as the binding root
 * and the public container field.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;

public final class LookupSymbolBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout container;
    public final View divider;
    public final ImageView imgArrow;
    public final ImageView imgFlag;
    /**
     * Typed as InvestingTextView, so bind casts the view found under imgInstrumentType to that
     * class; a view of another class there throws ClassCastException.
     */
    public final InvestingTextView imgInstrumentType;
    public final ConstraintLayout lookupContainer;
    public final ProgressBar progressLoad;
    public final ShadowLayout shadow;
    public final FrameLayout tooltip;
    public final TextView tooltipText;
    public final InvestingTextView txtDescription;
    public final InvestingTextView txtInstrumentName;
    public final InvestingTextView txtType;

    private LookupSymbolBinding(FrameLayout rootView, FrameLayout container, View divider, ImageView imgArrow, ImageView imgFlag, InvestingTextView imgInstrumentType, ConstraintLayout lookupContainer, ProgressBar progressLoad, ShadowLayout shadow, FrameLayout tooltip, TextView tooltipText, InvestingTextView txtDescription, InvestingTextView txtInstrumentName, InvestingTextView txtType) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.imgArrow = imgArrow;
        this.imgFlag = imgFlag;
        this.imgInstrumentType = imgInstrumentType;
        this.lookupContainer = lookupContainer;
        this.progressLoad = progressLoad;
        this.shadow = shadow;
        this.tooltip = tooltip;
        this.tooltipText = tooltipText;
        this.txtDescription = txtDescription;
        this.txtInstrumentName = txtInstrumentName;
        this.txtType = txtType;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent true calls parent.addView directly, so parent must then be non-null; the
     * inflater itself never attaches, which keeps the view handed to bind as the inflated row
     * rather than the parent.
     */
    public static LookupSymbolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_lookup_symbol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LookupSymbolBinding bind(View rootView) {
        // Cast before any lookup: a root that is not a FrameLayout fails here with
        // ClassCastException, before the required-view checks.
        FrameLayout frameLayout = (FrameLayout) rootView;
        // id is updated before every lookup so it always names the view currently sought, which
        // the exception at the end reports.
        int id = R.id.divider;
        View divider = rootView.findViewById(R.id.divider);
        if (divider != null) {
            id = R.id.imgArrow;
            ImageView imgArrow = (ImageView) rootView.findViewById(R.id.imgArrow);
            if (imgArrow != null) {
                id = R.id.imgFlag;
                ImageView imgFlag = (ImageView) rootView.findViewById(R.id.imgFlag);
                if (imgFlag != null) {
                    id = R.id.imgInstrumentType;
                    InvestingTextView imgInstrumentType = (InvestingTextView) rootView.findViewById(R.id.imgInstrumentType);
                    if (imgInstrumentType != null) {
                        id = R.id.lookupContainer;
                        ConstraintLayout lookupContainer = (ConstraintLayout) rootView.findViewById(R.id.lookupContainer);
                        if (lookupContainer != null) {
                            id = R.id.progressLoad;
                            ProgressBar progressLoad = (ProgressBar) rootView.findViewById(R.id.progressLoad);
                            if (progressLoad != null) {
                                id = R.id.shadow;
                                ShadowLayout shadow = (ShadowLayout) rootView.findViewById(R.id.shadow);
                                if (shadow != null) {
                                    // tooltip and tooltipText are both required, so a layout
                                    // without a tooltip cannot be bound by this class.
                                    id = R.id.tooltip;
                                    FrameLayout tooltip = (FrameLayout) rootView.findViewById(R.id.tooltip);
                                    if (tooltip != null) {
                                        id = R.id.tooltipText;
                                        TextView tooltipText = (TextView) rootView.findViewById(R.id.tooltipText);
                                        if (tooltipText != null) {
                                            id = R.id.txtDescription;
                                            InvestingTextView txtDescription = (InvestingTextView) rootView.findViewById(R.id.txtDescription);
                                            if (txtDescription != null) {
                                                id = R.id.txtInstrumentName;
                                                InvestingTextView txtInstrumentName = (InvestingTextView) rootView.findViewById(R.id.txtInstrumentName);
                                                if (txtInstrumentName != null) {
                                                    id = R.id.txtType;
                                                    InvestingTextView txtType = (InvestingTextView) rootView.findViewById(R.id.txtType);
                                                    if (txtType != null) {
                                                        // Arguments follow the constructor's parameter
                                                        // order; several share a type, such as the four
                                                        // InvestingTextViews, so the compiler would not
                                                        // catch two of them exchanged.
                                                        return new LookupSymbolBinding(frameLayout, frameLayout, divider, imgArrow, imgFlag, imgInstrumentType, lookupContainer, progressLoad, shadow, tooltip, tooltipText, txtDescription, txtInstrumentName, txtType);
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
        // Example: a layout with every view but txtType passes the first eleven checks, sets id to
        // R.id.txtType, gets null, and falls through all twelve ifs to this line, so the message
        // ends with the resource name of txtType.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
