/*
 * Binds the views of an instrument row whose root is a SwipeRevealLayout, exposing a watchlist
 * button and title, a delete layout, two guidelines, a logo, a shadow and three text views as
 * public final fields. inflate creates the row from its layout resource and passes the root to
 * bind, which checks the required children one at a time in a fixed order. The root itself is
 * exposed twice, through getRoot and the swipeLayout field, so both paths reach one object.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.ShadowLayout;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

public final class InstrumentTwoItemBinding implements ViewBinding {
    /**
     * Same object as swipeLayout; kept private and returned by getRoot to satisfy ViewBinding.
     */
    private final SwipeRevealLayout rootView;
    public final View bottomDivider;
    public final CustomAlertButton btnActionWatchlist;
    public final ConstraintLayout container;
    public final LinearLayout deleteLayout;
    public final Guideline guideline13;
    public final Guideline guideline14;
    public final ImageView imgLogo;
    public final ShadowLayout shadow;
    public final SwipeRevealLayout swipeLayout;
    public final InvestingTextView txtItem0;
    public final InvestingTextView txtItem1;
    public final InvestingTextView txtSymbolDescription;
    public final FrameLayout watchlistAction;
    public final TextView watchlistTitle;

    private InstrumentTwoItemBinding(SwipeRevealLayout rootView, View bottomDivider, CustomAlertButton btnActionWatchlist, ConstraintLayout container, LinearLayout deleteLayout, Guideline guideline13, Guideline guideline14, ImageView imgLogo, ShadowLayout shadow, SwipeRevealLayout swipeLayout, InvestingTextView txtItem0, InvestingTextView txtItem1, InvestingTextView txtSymbolDescription, FrameLayout watchlistAction, TextView watchlistTitle) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.btnActionWatchlist = btnActionWatchlist;
        this.container = container;
        this.deleteLayout = deleteLayout;
        this.guideline13 = guideline13;
        this.guideline14 = guideline14;
        this.imgLogo = imgLogo;
        this.shadow = shadow;
        this.swipeLayout = swipeLayout;
        this.txtItem0 = txtItem0;
        this.txtItem1 = txtItem1;
        this.txtSymbolDescription = txtSymbolDescription;
        this.watchlistAction = watchlistAction;
        this.watchlistTitle = watchlistTitle;
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, addView is called on parent directly, so parent must then be
     * non-null; otherwise parent is only handed to the inflater.
     */
    public static InstrumentTwoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_instrument_two_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InstrumentTwoItemBinding bind(View rootView) {
        // id always holds the resource id of the view being looked up, so when a lookup returns
        // null and control falls out of the nested ifs, the exception below names exactly that
        // view.
        int id = R.id.bottomDivider;
        View bottomDivider = rootView.findViewById(R.id.bottomDivider);
        if (bottomDivider != null) {
            // Each step narrows: a later lookup runs only if every earlier one found its view, so
            // adding a required view means adding one more nested level with its own id
            // assignment.
            id = R.id.btnActionWatchlist;
            CustomAlertButton btnActionWatchlist = (CustomAlertButton) rootView.findViewById(R.id.btnActionWatchlist);
            if (btnActionWatchlist != null) {
                id = R.id.container;
                ConstraintLayout container = (ConstraintLayout) rootView.findViewById(R.id.container);
                if (container != null) {
                    // The field is named deleteLayout while the id used here is delete_layout; the
                    // layout resource must keep that id for the lookup to succeed.
                    id = R.id.delete_layout;
                    LinearLayout deleteLayout = (LinearLayout) rootView.findViewById(R.id.delete_layout);
                    if (deleteLayout != null) {
                        id = R.id.guideline13;
                        Guideline guideline13 = (Guideline) rootView.findViewById(R.id.guideline13);
                        if (guideline13 != null) {
                            id = R.id.guideline14;
                            Guideline guideline14 = (Guideline) rootView.findViewById(R.id.guideline14);
                            if (guideline14 != null) {
                                id = R.id.imgLogo;
                                ImageView imgLogo = (ImageView) rootView.findViewById(R.id.imgLogo);
                                if (imgLogo != null) {
                                    id = R.id.shadow;
                                    ShadowLayout shadow = (ShadowLayout) rootView.findViewById(R.id.shadow);
                                    if (shadow != null) {
                                        // The root is cast rather than looked up, because the
                                        // swipe layout is the row itself; a root of any other type
                                        // throws ClassCastException here, only after the eight
                                        // earlier lookups have succeeded.
                                        SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;
                                        id = R.id.txtItem0;
                                        InvestingTextView txtItem0 = (InvestingTextView) rootView.findViewById(R.id.txtItem0);
                                        if (txtItem0 != null) {
                                            id = R.id.txtItem1;
                                            InvestingTextView txtItem1 = (InvestingTextView) rootView.findViewById(R.id.txtItem1);
                                            if (txtItem1 != null) {
                                                id = R.id.txtSymbolDescription;
                                                InvestingTextView txtSymbolDescription = (InvestingTextView) rootView.findViewById(R.id.txtSymbolDescription);
                                                if (txtSymbolDescription != null) {
                                                    id = R.id.watchlistAction;
                                                    FrameLayout watchlistAction = (FrameLayout) rootView.findViewById(R.id.watchlistAction);
                                                    if (watchlistAction != null) {
                                                        id = R.id.watchlistTitle;
                                                        TextView watchlistTitle = (TextView) rootView.findViewById(R.id.watchlistTitle);
                                                        if (watchlistTitle != null) {
                                                            // swipeLayout is passed twice, once as the binding
                                                            // root and once as the public field.
                                                            return new InstrumentTwoItemBinding(swipeLayout, bottomDivider, btnActionWatchlist, container, deleteLayout, guideline13, guideline14, imgLogo, shadow, swipeLayout, txtItem0, txtItem1, txtSymbolDescription, watchlistAction, watchlistTitle);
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
        }
        // Reached whenever any lookup returns null. Example: if the layout lacks txtItem1, id was
        // set to R.id.txtItem1 just before its lookup, so getResourceName yields its
        // package:id/entry name, appended after the fixed prefix. Lookups after the missing one
        // are never made.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
